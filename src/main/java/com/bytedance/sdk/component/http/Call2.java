/*
 * Runs a request either asynchronously with a Callback2 or synchronously, returning its Response.
 */
package com.bytedance.sdk.component.http;

import java.io.IOException;

public interface Call2 extends Cloneable {

  void enqueue(Callback2 callback);

  Response execute() throws IOException;
}
