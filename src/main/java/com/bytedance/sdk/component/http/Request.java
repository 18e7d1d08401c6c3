/*
 * Describes an HTTP request as an abstract view of its URL, method, headers, cache policy, body
 * and tag, plus a client that setClient can attach. Request.Builder collects these values through
 * chained setters. build returns an anonymous Request whose getters read the builder's fields on
 * every call instead of taking copies. newBuilder goes the other way and seeds a builder from an
 * existing request.
 */
package com.bytedance.sdk.component.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Request {

  public HttpClient client;

  public abstract Object tag();

  public void setClient(HttpClient client) {
    this.client = client;
  }

  /**
   * Returns no body by default; the request made by Builder.build overrides this with the
   * builder's body.
   */
  public RequestBody body() {
    return null;
  }

  public abstract HttpUrl url();

  public abstract String method();

  public abstract CacheControl cacheControl();

  public abstract Map<String, List<String>> headers();

  public com.bytedance.sdk.component.http.Request.Builder newBuilder() {
    return new com.bytedance.sdk.component.http.Request.Builder(this);
  }

  public static class Builder {
    // Each header name maps to all of its values.
    public Map<String, List<String>> headers;

    public HttpUrl url;

    public String method;

    public Object tag;

    public CacheControl cacheControl;

    public RequestBody body;

    public Builder() {
        headers = new HashMap();
    }

    /**
     * this() creates a new map, but the source request's own header map then replaces it, so
     * headers added through this builder also show up in the source request.
     */
    public Builder(Request request) {
      this();
      this.url = request.url();
      this.cacheControl = request.cacheControl();
      this.method = request.method();
      this.body = request.body();
      this.headers = request.headers();
      this.tag = request.tag();
    }

    public com.bytedance.sdk.component.http.Request.Builder url(String url) {
      return this.url(HttpUrl.parse(url));
    }

    public com.bytedance.sdk.component.http.Request.Builder url(HttpUrl url) {
      this.url = url;
      return this;
    }

    public com.bytedance.sdk.component.http.Request.Builder tag(Object tag) {
      this.tag = tag;
      return this;
    }

    /**
     * Adds to the existing values rather than replacing them: header("A","1") followed by
     * header("A","2") leaves A mapped to [1, 2].
     */
    public com.bytedance.sdk.component.http.Request.Builder header(String name, String value) {
      this.addHeader(name, value);
      return this;
    }

    /**
     * Creates the list for a name on its first use; a repeated name and value pair is added again,
     * not merged.
     */
    public com.bytedance.sdk.component.http.Request.Builder addHeader(String name, String value) {
      if (!headers.containsKey(name)) {
        headers.put(name, new ArrayList());
      }
      headers.get(name).add(value);
      return this;
    }

    public final com.bytedance.sdk.component.http.Request.Builder method(String method, RequestBody body) {
      this.method = method;
      this.body = body;
      return this;
    }

    public com.bytedance.sdk.component.http.Request.Builder post(RequestBody body) {
      return this.method("POST", body);
    }

    /**
     * Clears any body set earlier, because method is called with a null body.
     */
    public com.bytedance.sdk.component.http.Request.Builder get() {
      return this.method("GET", (RequestBody)null);
    }

    public com.bytedance.sdk.component.http.Request.Builder cacheControl(CacheControl cacheControl) {
      this.cacheControl = cacheControl;
      return this;
    }

    /**
     * The returned request stays linked to this builder, so changing a field after build, for
     * example by calling url again, changes what the built request returns. Its toString returns
     * an empty string.
     */
    public Request build() {
      return new Request() {
        @Override
        public Object tag() {
          return Builder.this.tag;
        }

        @Override
        public HttpUrl url() {
          return Builder.this.url;
        }

        @Override
        public String method() {
          return Builder.this.method;
        }

        @Override
        public CacheControl cacheControl() {
          return Builder.this.cacheControl;
        }

        @Override
        public Map headers() {
          return Builder.this.headers;
        }

        @Override
        public RequestBody body() {
          return Builder.this.body;
        }

        @Override
        public String toString() {
          return "";
        }
      };
    }
  }
}
