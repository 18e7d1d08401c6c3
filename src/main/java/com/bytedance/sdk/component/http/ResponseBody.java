/*
 * Exposes response content as bytes or a stream, along with its type and length; close declares no
 * checked exception.
 */
package com.bytedance.sdk.component.http;

import java.io.Closeable;
import java.io.InputStream;

public abstract class ResponseBody implements Closeable {

  public abstract String contentType();

  public abstract long contentLength();

  public abstract byte[] bytes();

  public abstract InputStream byteStream();

  @Override
  public abstract void close();
}
