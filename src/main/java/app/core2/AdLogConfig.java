/*
 * Holds the components the logging SDK is started with: four BatchPolicy values, a LogSender, a
 * LogSerializer, an SdkConfig and a debug flag. The constructor is private, so Builder.build is
 * the only way to create an instance. The builder gathers values through chained setters, and
 * build copies them into a new object. There are no public setters, so callers can only read the
 * values afterwards. EventMultiUtils.init reads every getter once and passes the values on to
 * SdkManager.
 */
package app.core2;

import app.dbcache.LogSerializer;

import app.stats.LogSender;

import app.batch.BatchPolicy;

public class AdLogConfig {
  /**
   * init hands these to SdkManager as follows: event becomes the upload task, track the cleanup
   * task, error the start task and send the stop task. Any policy left unset stays null.
   */
  private BatchPolicy sendCollector;
  private BatchPolicy eventCollector;
  private BatchPolicy trackCollector;
  private BatchPolicy errorCollector;

  private LogSender logSender;
  private LogSerializer logSerializer;

  /**
   * checkConfig rejects only a null value here. A null serializer is replaced by a default in
   * init, and every other field may stay null or false.
   */
  private SdkConfig logDepend;

  private boolean debug;

  public BatchPolicy getSendCollector() {
    return sendCollector;
  }

  public LogSerializer getLogSerializer() {
    return logSerializer;
  }

  public SdkConfig getLogDepend() {
    return logDepend;
  }

  public BatchPolicy getEventCollector() {
    return eventCollector;
  }

  public BatchPolicy getTrackCollector() {
    return trackCollector;
  }

  public LogSender getLogSender() {
    return logSender;
  }

  public BatchPolicy getErrorCollector() {
    return errorCollector;
  }

  public boolean isDebug() {
    return debug;
  }

  /**
   * Each setter returns this, so calls can be chained. build can be called more than once, and
   * each call yields a new AdLogConfig with the builder's current values.
   */
  public static class Builder {
    private BatchPolicy sendCollector;
    private BatchPolicy eventCollector;
    private BatchPolicy trackCollector;
    private BatchPolicy errorCollector;

    private LogSender logSender;
    private LogSerializer logSerializer;

    private SdkConfig logDepend;

    private boolean debug;

    /**
     * Fields are copied by reference, so later setter calls on the builder do not change a config
     * that was already built. The send policy is assigned directly because it has no static
     * setter.
     */
    public AdLogConfig build() {
      AdLogConfig config = new AdLogConfig();
      AdLogConfig.setLogSender(config, logSender);
      AdLogConfig.setEventCollector(config, eventCollector);
      AdLogConfig.setTrackCollector(config, trackCollector);
      AdLogConfig.setErrorCollector(config, errorCollector);
      AdLogConfig.setDebug(config, debug);
      AdLogConfig.setLogDepend(config, logDepend);
      AdLogConfig.setLogSerializer(config, logSerializer);
      config.sendCollector = sendCollector;
      return config;
    }

    public Builder setLogDepend(SdkConfig logDepend) {
      this.logDepend = logDepend;
      return this;
    }

    public Builder setLogSerializer(LogSerializer logSerializer) {
      this.logSerializer = logSerializer;
      return this;
    }

    public Builder setLogSender(LogSender logSender) {
      this.logSender = logSender;
      return this;
    }

    public Builder setEventCollector(BatchPolicy eventCollector) {
      this.eventCollector = eventCollector;
      return this;
    }

    public Builder setDebug(boolean debug) {
      this.debug = debug;
      return this;
    }

    public Builder setTrackCollector(BatchPolicy trackCollector) {
      this.trackCollector = trackCollector;
      return this;
    }

    public Builder setSendCollector(BatchPolicy sendCollector) {
      this.sendCollector = sendCollector;
      return this;
    }

    public Builder setErrorCollector(BatchPolicy errorCollector) {
      this.errorCollector = errorCollector;
      return this;
    }
  }

  /**
   * Private, so only Builder.build creates instances.
   */
  private AdLogConfig() {}

  /**
   * Apart from the direct send assignment in build, these helpers are the only writers of the
   * config fields. build ignores their return values.
   */
  private static SdkConfig setLogDepend(AdLogConfig config, SdkConfig logDepend) {
    config.logDepend = logDepend;
    return logDepend;
  }

  private static LogSerializer setLogSerializer(
      AdLogConfig config, LogSerializer logSerializer) {
    config.logSerializer = logSerializer;
    return logSerializer;
  }

  private static LogSender setLogSender(AdLogConfig config, LogSender logSender) {
    config.logSender = logSender;
    return logSender;
  }

  private static boolean setDebug(AdLogConfig config, boolean debug) {

    config.debug = debug;
    return debug;
  }

  private static BatchPolicy setEventCollector(
      AdLogConfig config, BatchPolicy eventCollector) {
    config.eventCollector = eventCollector;
    return eventCollector;
  }

  private static BatchPolicy setTrackCollector(
      AdLogConfig config, BatchPolicy trackCollector) {
    config.trackCollector = trackCollector;
    return trackCollector;
  }

  private static BatchPolicy setErrorCollector(
      AdLogConfig config, BatchPolicy errorCollector) {
    config.errorCollector = errorCollector;
    return errorCollector;
  }
}
