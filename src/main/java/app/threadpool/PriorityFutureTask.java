/*
 * A FutureTask carrying a priority so that a priority queue can order it, higher priority first.
 */
package app.threadpool;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class PriorityFutureTask<V> extends FutureTask<V> implements Comparable {
    public int priority;
    public int order;

    /**
     * A priority of -1 becomes the default 5; order is stored, but compareTo ranks by priority
     * alone.
     */
    public PriorityFutureTask(Callable<V> callable, int priority, int order) {
        super(callable);
        this.priority = (priority == -1)?5:priority;
        this.order = order;
    }

    /**
     * Returns -1 when this priority is higher, so higher-priority tasks sort ahead; for example, 7
     * against 5 gives -1.
     */
    public int compareByPriority(PriorityFutureTask priorityTask) {
        if (this.getPriority() < priorityTask.getPriority()) {
            return 1;
        }

        if (this.getPriority() > priorityTask.getPriority()) {
            return -1;
        }

        return 0;
    }

    public PriorityFutureTask(Runnable runnable, V result, int priority, int order) {
        super(runnable, result);
        this.priority = (priority == -1)?5:priority;
        this.order = order;
    }

    public int getPriority() {
        return this.priority;
    }

    public int compareTo(Object other) {
        return this.compareByPriority(((PriorityFutureTask)other));
    }
}
