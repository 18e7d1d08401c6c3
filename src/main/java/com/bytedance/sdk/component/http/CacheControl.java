/*
 * Holds one cache flag, noCache, which is read from a Builder when the object is made; the
 * Builder's noCache() turns it on.
 */
package com.bytedance.sdk.component.http;

public final class CacheControl {

  public final boolean noCache;

  public CacheControl(Builder builder) {
    this.noCache = builder.noCache;
  }

  public static final class Builder {

    public boolean noCache;

    /**
     * Nothing here turns the flag off again; a new Builder starts with it false.
     */
    public com.bytedance.sdk.component.http.CacheControl.Builder noCache() {
      this.noCache = true;
      return this;
    }

    public com.bytedance.sdk.component.http.CacheControl build() {
      return new com.bytedance.sdk.component.http.CacheControl(this);
    }
  }
}
