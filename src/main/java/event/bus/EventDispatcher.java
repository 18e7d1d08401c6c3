package event.bus;

import java.util.concurrent.Executor;

/**
 * The bus side of a poster: where queued posts run, and how one is delivered.
 */
public interface EventDispatcher {
    Executor getExecutor();

    void dispatchPending(PendingPost pendingPost);
}
