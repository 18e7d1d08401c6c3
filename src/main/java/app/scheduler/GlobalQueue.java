package app.scheduler;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The shared queue that workers offload their local tasks to.
 */
public final class GlobalQueue extends ConcurrentLinkedQueue<Task> {
    public boolean addLast(Task task) {
        return offer(task);
    }
}
