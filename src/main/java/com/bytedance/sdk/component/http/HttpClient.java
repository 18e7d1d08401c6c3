/*
 * Describes an HTTP client set up with connect, read and write timeouts, each with its own
 * TimeUnit, plus a list of interceptors. Settings flow from HttpClient.Builder into the
 * constructor. Builder.build passes the builder to HttpClientFactory.create, which returns the
 * concrete subclass that turns requests into Call2 objects and supplies the Dispatcher. newBuilder
 * goes the other way: it seeds a builder with an existing client's timeouts so that a changed copy
 * can be built.
 */
package com.bytedance.sdk.component.http;

import app.client.HttpClientFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class HttpClient implements Cloneable {

  public long connectTimeout;

  public long readTimeout;

  public long writeTimeout;

  public TimeUnit connectTimeoutUnit;

  public TimeUnit readTimeoutUnit;

  public TimeUnit writeTimeoutUnit;

  public List<Interceptor> interceptors;

  /**
   * Takes the builder's interceptor list object itself rather than a copy, so the client and that
   * builder share one list.
   */
  public HttpClient(com.bytedance.sdk.component.http.HttpClient.Builder builder) {
    this.connectTimeout = builder.connectTimeout;
    this.readTimeout = builder.readTimeout;
    this.writeTimeout = builder.writeTimeout;
    List<Interceptor> builderInterceptors = builder.interceptors;
    this.connectTimeoutUnit = builder.connectTimeoutUnit;
    this.readTimeoutUnit = builder.readTimeoutUnit;
    this.writeTimeoutUnit = builder.writeTimeoutUnit;
    this.interceptors = builderInterceptors;
  }

  public abstract Call2 newCall(Request request);

  public abstract Dispatcher dispatcher();

  /**
   * A client rebuilt from this builder keeps the timeouts but has none of this client's
   * interceptors, because the new builder's list starts empty.
   */
  public com.bytedance.sdk.component.http.HttpClient.Builder newBuilder() {
    return new com.bytedance.sdk.component.http.HttpClient.Builder(this);
  }

  public static final class Builder {

    public long connectTimeout;

    public long readTimeout;

    public long writeTimeout;

    public TimeUnit connectTimeoutUnit;

    public TimeUnit readTimeoutUnit;

    public TimeUnit writeTimeoutUnit;

    public final List<Interceptor> interceptors;

    /**
     * Defaults: each timeout is 10000 milliseconds, or 10 seconds, until a setter replaces both
     * the value and the unit.
     */
    public Builder() {
      this.interceptors = new ArrayList();
      this.connectTimeout = 10000L;
      this.connectTimeoutUnit = TimeUnit.MILLISECONDS;
      this.readTimeout = 10000L;
      this.readTimeoutUnit = TimeUnit.MILLISECONDS;
      this.writeTimeout = 10000L;
      this.writeTimeoutUnit = TimeUnit.MILLISECONDS;
    }

    /**
     * Sets the value and the unit together; for example, connectTimeout(5, SECONDS) replaces both
     * fields, so the new value is never read against the old millisecond unit.
     */
    public com.bytedance.sdk.component.http.HttpClient.Builder connectTimeout(long timeout, TimeUnit unit) {
      this.connectTimeout = timeout;
      this.connectTimeoutUnit = unit;
      return this;
    }

    public com.bytedance.sdk.component.http.HttpClient.Builder readTimeout(long timeout, TimeUnit unit) {
      this.readTimeout = timeout;
      this.readTimeoutUnit = unit;
      return this;
    }

    public com.bytedance.sdk.component.http.HttpClient.Builder writeTimeout(long timeout, TimeUnit unit) {
      this.writeTimeout = timeout;
      this.writeTimeoutUnit = unit;
      return this;
    }

    // Copies the timeouts only; interceptors start empty.
    public Builder(HttpClient client) {
      // The defaults are written first and then overwritten by the client's values, so a null unit
      // on the client also becomes null here.
      this.interceptors = new ArrayList();
      this.connectTimeout = 10000L;
      this.connectTimeoutUnit = TimeUnit.MILLISECONDS;
      this.readTimeout = 10000L;
      this.readTimeoutUnit = TimeUnit.MILLISECONDS;
      this.writeTimeout = 10000L;
      this.writeTimeoutUnit = TimeUnit.MILLISECONDS;
      this.connectTimeout = client.connectTimeout;
      this.connectTimeoutUnit = client.connectTimeoutUnit;
      this.readTimeout = client.readTimeout;
      this.readTimeoutUnit = client.readTimeoutUnit;
      this.writeTimeout = client.writeTimeout;
      this.writeTimeoutUnit = client.writeTimeoutUnit;
    }

    public com.bytedance.sdk.component.http.HttpClient.Builder addInterceptor(Interceptor interceptor) {
      this.interceptors.add(interceptor);
      return this;
    }

    public HttpClient build() {
      return HttpClientFactory.create(this);
    }
  }
}
