/*
 * Declares an HTTP response with a status code, headers, body, text, send and receive times in
 * milliseconds, and metadata. close releases the response and, unlike Closeable, declares no
 * IOException.
 */
package com.bytedance.sdk.component.http;

import java.io.Closeable;
import java.io.IOException;

public abstract class Response implements Closeable {

  public abstract Headers headers();

  public abstract int code();

  public abstract String header(String name, String defaultValue);

  public abstract boolean isSuccessful();

  public abstract String string() throws IOException;

  public abstract ResponseBody body();

  public abstract long sentRequestAtMillis();

  public abstract long receivedResponseAtMillis();

  public abstract ResponseMetadata metadata();

  @Override
  public abstract void close();
}
