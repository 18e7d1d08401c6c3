/*
 * Process-wide holder of SDK state. A lazily created singleton keeps the context, config, sender,
 * serializer and four batch policies in volatile fields, which plain accessors set and read with
 * no checks between them. saveEvent stamps a record's creation time and hands the record to the
 * shared StatsKeys collector, whose start and stop are also exposed here. Message and event
 * logging go to the EventLogger singleton. A separate static ResultParser is created the first
 * time it is requested.
 */
package app.core2;

import android.content.Context;

import java.util.List;

import app.batch.BatchPolicy;

import app.dbcache.LogSerializer;

import app.event.EventRecord;

import app.task.DefaultResultParser;
import app.task.ResultParser;

import app.eventlog.EventLogger;

import app.stats.LogSender;

import app.stats.StatsKeys;

public class SdkManager {

    public static  volatile ResultParser  factory;

    /**
     * Uses double-checked locking to create a DefaultResultParser lazily. The volatile read skips
     * the lock once the parser is set, and the check inside the lock stops two threads that both
     * saw null from each creating a parser.
     */
    public static ResultParser getFactory() {


        if (factory==null){
           if (factory ==null){
               synchronized (SdkManager.class) {
                   if (factory ==null){
                       factory =new  DefaultResultParser();
                   }
               }
           }
        }
        return factory;

    }
    public volatile boolean debugEnabled;
    public volatile Context context;




    /**
     * Created on the first getInstance call. That method is synchronized, so concurrent first
     * calls share one instance.
     */
    public static SdkManager instance;



    public volatile SdkConfig config;
    public volatile LogSender policy;
    public volatile BatchPolicy uploadTask;
    public volatile BatchPolicy stopTask;


    public volatile LogSerializer logger;
    public volatile BatchPolicy startTask;
    public volatile BatchPolicy cleanupTask;

    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }



    /**
     * Null records are ignored. Any other record gets the current wall-clock time as its creation
     * time and is then recorded by the collector under the record's own type.
     */
    public  void saveEvent(EventRecord eventRecord) {

        if (eventRecord == null) return;


        eventRecord.setCreateTime(System.currentTimeMillis());
        StatsKeys.collector.record(eventRecord,eventRecord.getType());

    }


    public void setDebugEnabled(boolean enable) {
        this.debugEnabled = enable;
    }

    /**
     * Stored as given. AppLogManager.isUninitialized treats a null context here as not
     * initialized.
     */
    public void setContext(Context applicationContext) {
        this.context = applicationContext;
    }



    public void logMessage(String message) {

        EventLogger.getInstance().logMessage(message);

    }


    public void logEvent(String eventName, List<String> uri, boolean urgent) {
        EventLogger.getInstance().logEvent(eventName,uri,urgent);

    }

    public void setConfig(SdkConfig config) {
        this.config = config;
    }

    public void setPolicy(LogSender policy) {
        this.policy = policy;
    }

    public void setLogger(LogSerializer logger) {
        this.logger = logger;
    }

    public void setUploadTask(BatchPolicy uploadTask) {
        this.uploadTask = uploadTask;

    }

    public boolean isDebugEnabled() {
        return debugEnabled;

    }

    public LogSerializer getLogger() {
        return logger;
    }

    public void setCleanupTask(BatchPolicy cleanupTask) {
        this.cleanupTask = cleanupTask;

    }

    public void setStartTask(BatchPolicy startTask) {
        this.startTask = startTask;
    }

    public Context getContext() {
        return  this.context;
    }

    public void setStopTask(BatchPolicy stopTask) {
        this.stopTask = stopTask;
    }

    public LogSender getPolicy() {
        return this.policy;
    }

    public void stopLogger() {
        StatsKeys.collector.stop();
    }

    public BatchPolicy getStopTask() {
        return this.stopTask;
    }

    public BatchPolicy getUploadTask() {
        return this.uploadTask;
    }

    public void startLogger() {
        StatsKeys.collector.start();

    }

    public BatchPolicy getCleanupTask() {
        return this.cleanupTask;

    }


    public BatchPolicy getStartTask() {
        return this.startTask;
    }

    public SdkConfig getConfig() {
        return this.config;
    }
}
