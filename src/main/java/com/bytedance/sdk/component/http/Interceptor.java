/*
 * Wraps request handling: an interceptor reads the chain's request and calls proceed to get the
 * response.
 */
package com.bytedance.sdk.component.http;

import java.io.IOException;

public interface Interceptor {

  Response intercept(Chain chain) throws IOException;

  public interface Chain {

    Request request();

    Response proceed(Request request) throws IOException;
  }
}
