package com.bytedance.sdk.component.http;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A parsed request URL; toString gives it back as it was parsed.
 */
public final class HttpUrl {

  public final URL url;

  public HttpUrl(URL url) {
    this.url = url;
  }

  /**
   * Returns null for a null or malformed URL.
   */
  public static HttpUrl parse(String url) {
    try {
      return url == null ? null : new HttpUrl(new URL(url));
    } catch (MalformedURLException e) {
      return null;
    }
  }

  public URL url() {
    return this.url;
  }

  @Override
  public String toString() {
    return this.url.toString();
  }
}
