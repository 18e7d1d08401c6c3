/*
 * Wraps a media type string; parse stores the text as given, without checking or splitting it.
 */
package com.bytedance.sdk.component.http;

public final class MediaType {

  public String value;

  public MediaType(String value) {
    this.value = value;
  }

  public static MediaType parse(String value) {
    MediaType Response = new MediaType(value);
    return Response;
  }

  public String getValue() {
    return this.value;
  }
}
