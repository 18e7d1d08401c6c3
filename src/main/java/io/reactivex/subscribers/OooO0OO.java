/*
 * Flowable subscriber base that holds a once-only upstream Subscription, a list of extra resources
 * disposed with it, and a counter of demand requested before the subscription arrives. Requests
 * made through OooO0OO before onSubscribe build up in OooOOo. onSubscribe forwards that total,
 * then calls OooO0O0, which by default requests Long.MAX_VALUE.
 */
package io.reactivex.subscribers;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.internal.disposables.ListCompositeDisposable;

import org.reactivestreams.Subscription;

import io.reactivex.FlowableSubscriber;

public abstract class OooO0OO<T> implements FlowableSubscriber<T>, io.reactivex.disposables.Disposable {
    public final AtomicReference<Subscription> OooOOOo = new AtomicReference<>();
    public final ListCompositeDisposable OooOOo0 = new ListCompositeDisposable();
    public final AtomicLong OooOOo = new AtomicLong();

    public final void OooO00o(io.reactivex.disposables.Disposable disposable) {
        // A null resource throws NullPointerException with the message "resource is null" and is
        // not added.
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(disposable, "resource is null");
        this.OooOOo0.add(disposable);
    }

    @Override
    public final boolean isDisposed() {
        return this.OooOOOo.get() == SubscriptionHelper.CANCELLED;
    }

    @Override
    public final void dispose() {
        // cancel returns true only for the call that actually cancels, so the extra resources are
        // disposed at most once even under repeated or concurrent dispose.
        if (SubscriptionHelper.cancel(this.OooOOOo)) {
            this.OooOOo0.dispose();
        }
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        if (io.reactivex.internal.util.EndConsumerHelper.setOnce(this.OooOOOo, subscription, getClass())) {
            // getAndSet clears the counter so the same demand is not forwarded twice. For example,
            // OooO0OO(10) then OooO0OO(5) before subscribing leaves 15, and onSubscribe requests
            // 15 before the default hook requests Long.MAX_VALUE.
            long andSet = this.OooOOo.getAndSet(0L);
            if (andSet != 0) {
                subscription.request(andSet);
            }
            OooO0O0();
        }
    }

    /**
     * Override to request a bounded amount, or none, instead of unbounded demand.
     */
    public void OooO0O0() {
        OooO0OO(Long.MAX_VALUE);
    }

    public final void OooO0OO(long j) {
        // deferredRequest forwards straight to the subscription once it is set. Before that it
        // adds to the counter, capped at Long.MAX_VALUE, for onSubscribe to drain.
        SubscriptionHelper.deferredRequest(this.OooOOOo, this.OooOOo, j);
    }
}
