/*
 * Wraps a PriorityTask for submission to a NamedThreadPool, so the pool's queue can order entries
 * by task priority and each run is timed. The constructor stamps the enqueue time, and run
 * measures the wait until start and the task's own run time. It then calls
 * TaskMonitor.onTaskFinished when a pool is attached and logs both figures when debug logging is
 * on.
 */
package app.threadpool;

import android.os.SystemClock;

import app.log.Logger;

public class DelegateRunnable implements Comparable, Runnable {
    public PriorityTask task;
    public long enqueueTime;
    public Thread runningThread;
    public NamedThreadPool pool;

    public DelegateRunnable(PriorityTask task, NamedThreadPool pool) {
        this.enqueueTime = 0;
        this.runningThread = null;
        this.task = task;
        this.pool = pool;
        this.enqueueTime = SystemClock.uptimeMillis();
    }

    /**
     * Delegates to PriorityTask ordering, which a PriorityBlockingQueue relies on; objects of any
     * other type compare as equal.
     */
    public int compareTo(Object object) {
        if (object instanceof DelegateRunnable) {
            return this.task.compareTo(((DelegateRunnable) object).getTask());
        }
        return 0;
    }

    /**
     * If the task throws, the timing, the finish call and the log are skipped, and the exception
     * reaches the pool's worker thread.
     */
    public void run() {
        long timestamp = SystemClock.uptimeMillis();
        long waitInQueue = timestamp - this.enqueueTime;
        this.runningThread = Thread.currentThread();
        if (this.task != null) {
            this.task.run();
        }
        long totalTime = SystemClock.uptimeMillis() - timestamp;
        if (this.pool != null) {
            TaskMonitor.onTaskFinished();
        }
        if (Logger.isDebugEnabled()) {
            Logger.logInfoArgs("DelegateRunnable", "run: pool  = ",
                    this.pool != null ? this.pool.getPoolType() : "null",
                    " waitTime =", waitInQueue, " taskCost = ", totalTime,
                    " name=", (this.task != null ? this.task.getName() : "null"));
        }
    }

    public PriorityTask getTask() {
        return this.task;
    }

    public boolean equals(Object object) {
        if (object instanceof DelegateRunnable) {
            if ((this.task != null) && (this.task.equals(((DelegateRunnable) object).getTask()))) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        return this.task.hashCode();
    }
}
