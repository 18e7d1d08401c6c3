/*
 * Holds one pending action and runs it once the block count is zero or below. It runs on whichever
 * thread calls unblock or setPendingAction, while that thread holds the lock.
 */
package scar.adapter.ads;

public class IdleRunnableQueue {
    public int block = 0;
    public Runnable pendingAction;

    public synchronized void block() {
        block++;
    }

    public synchronized void unblock() {
        block--;

        runIfUnblocked();
    }

    public synchronized void setPendingAction(Runnable runnable) {
        pendingAction = runnable;

        runIfUnblocked();
    }

    public final synchronized void runIfUnblocked() {
        if (block <= 0 && pendingAction != null) {
            pendingAction.run();
        }
    }
}
