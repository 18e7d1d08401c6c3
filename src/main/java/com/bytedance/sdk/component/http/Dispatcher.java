/*
 * Reports the request limit and the running and queued call lists; the base class gives a fixed
 * limit and no executor.
 */
package com.bytedance.sdk.component.http;

import java.util.List;
import java.util.concurrent.ExecutorService;

public abstract class Dispatcher {
  public abstract void setMaxRequests(int i);
  /**
   * Always 64 here whatever setMaxRequests received; a subclass must override this to report
   * another limit.
   */
  public int getMaxRequests() {
    return 64;
  }

  public ExecutorService getExecutorService() {
    return null;
  }

  public abstract List<Call2> getRunningCalls();

  public abstract List<Call2> getQueuedCalls();

}
