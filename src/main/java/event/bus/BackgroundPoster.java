/*
 * Hands events to an executor thread: each enqueue queues one pending post and submits this poster
 * once, and each run takes exactly one post off the queue and passes it to the dispatcher. Queue
 * and dispatcher are shared by every run.
 */
package event.bus;

public class BackgroundPoster implements Runnable, Poster{

    public final PendingPostQueue queue;
    public final EventDispatcher bus;

    public BackgroundPoster(EventDispatcher bus) {
        this.bus = bus;
        queue = new PendingPostQueue();
    }

    @Override
    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        queue.enqueue(pendingPost);
        bus.getExecutor().execute(this);
    }
    @Override
    public void run() {
        // Each run pairs with one earlier enqueue, so an empty queue means that pairing was
        // broken, and the run fails loudly instead of dispatching nothing.
        PendingPost pendingPost = queue.poll();
        if(pendingPost == null) {
            throw new IllegalStateException("No pending post available");
        }
        bus.dispatchPending(pendingPost);
    }
}
