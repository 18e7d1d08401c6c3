package schedulers;

/**
 * Exposes the Runnable that an implementing object wraps.
 */
public interface RunnableWrapper {
    @annotations.CacheLogger
    Runnable getWrappedRunnable();
}
