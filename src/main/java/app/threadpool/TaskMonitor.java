package app.threadpool;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the tasks that the shared pools have finished.
 */
public class TaskMonitor {
    public static final AtomicLong finishedCount = new AtomicLong();

    public static void onTaskFinished() {
        finishedCount.incrementAndGet();
    }
}
