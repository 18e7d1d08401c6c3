package event.bus;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * First-in first-out queue of pending posts, safe to use from several threads.
 */
public final class PendingPostQueue {
    private final Queue<PendingPost> queue = new ConcurrentLinkedQueue<>();

    public void enqueue(PendingPost pendingPost) {
        queue.add(pendingPost);
    }

    public PendingPost poll() {
        return queue.poll();
    }
}
