/*
 * Receives the outcome of an enqueued call, which is either an IOException or a Response.
 */
package com.bytedance.sdk.component.http;

import java.io.IOException;

public interface Callback2 {

  void onFailure(Call2 requestTask, IOException e);

  void onResponse(Call2 requestTask, Response Response) throws IOException;
}
