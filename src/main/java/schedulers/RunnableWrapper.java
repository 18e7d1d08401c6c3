/*
 * Lets an object expose the Runnable it wraps, marked non-null.
 */
package schedulers;

public interface RunnableWrapper {
    @io.reactivex.annotations.NonNull
    Runnable getWrappedRunnable();
}
