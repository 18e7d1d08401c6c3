/*
 * Runs an ordered list of render interceptors as a fallback chain, so that a later interceptor is
 * tried only when an earlier one hands off. start notifies the state listener and then calls
 * intercept on each interceptor in turn until one returns true. An interceptor that later fails
 * calls hasNext and proceed with itself to reach the ones after it. The canceled flag and the
 * single result callback are shared with every interceptor, so once one success marks the chain
 * canceled, results that arrive later are dropped.
 */
package render.core;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class InterceptorChain implements RenderInterceptor.RenderChain {

    /**
     * Receives onRenderStart from start, and is not otherwise called by this class.
     */
    public RenderStateListener stateListener;

    /**
     * Atomic so that interceptor callbacks arriving on other threads, such as a timeout task, see
     * a success recorded elsewhere.
     */
    public AtomicBoolean canceled = new AtomicBoolean(false);

    @NonNull
    public List<RenderInterceptor> interceptors;

    public RenderResultListener callback;



    public InterceptorChain(List<RenderInterceptor> interceptors, RenderStateListener stateListener) {
        this.interceptors = interceptors;
        this.stateListener = stateListener;
    }

    @Override
    public boolean hasNext(RenderInterceptor curInterceptor) {
        // indexOf compares with equals and finds the first match, so the answer depends on where
        // that interceptor sits in the list.
        int idx = interceptors.indexOf(curInterceptor);

        // True only for an interceptor that is in the list and is not its last entry; with three
        // entries, index 1 gives true, index 2 gives false, and an absent interceptor (index -1)
        // gives false.
        return idx < interceptors.size() - 1 && idx >= 0;
    }

    @Override
    public void proceed(RenderInterceptor nextInterceptor) {
        int idx = interceptors.indexOf(nextInterceptor);

        // An interceptor that is not in the list cannot hand off, so nothing runs.
        if (idx < 0) return;

        idx += 1;

        // Starts just after the caller and stops at the first interceptor that takes over; every
        // interceptor in this package returns true, so with them only the immediate successor
        // runs.
        while (idx < interceptors.size()) {
            if (interceptors.get(idx).intercept(this)) {
                break;
            }
            idx += 1;
        }
    }

    @Override
    public void start() {
        // The listener is told before any interceptor runs, so it is notified even when the list
        // is empty.
        stateListener.onRenderStart();

        Iterator<RenderInterceptor> iterator = interceptors.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().intercept(this)) {
                break;
            }
        }
    }

    @Override
    public void setCanceled(boolean canceled) {
        // The previous value is discarded, so this acts as a plain atomic set.
        this.canceled.getAndSet(canceled);
    }

    @Override
    public void setCallback(RenderResultListener callback) {
        this.callback = callback;
    }

    @Override
    public RenderResultListener getCallback() {
        return callback;
    }

    @Override
    public boolean isCanceled() {
        return canceled.get();
    }
}
