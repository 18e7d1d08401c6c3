/*
 * Observer base that keeps its upstream Disposable in an atomic reference, so it can be disposed
 * from any thread. onSubscribe stores only the first Disposable through EndConsumerHelper.setOnce,
 * and only then calls the OooO00o hook.
 */
package io.reactivex.observers;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;

public abstract class OooO0OO<T> implements Observer<T>, io.reactivex.disposables.Disposable {
    public final AtomicReference<io.reactivex.disposables.Disposable> OooOOOo = new AtomicReference<>();

    @Override
    public final boolean isDisposed() {
        // Before any subscription the reference is null, so this reports false until dispose
        // stores the DISPOSED marker.
        return this.OooOOOo.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void dispose() {
        // Swaps in DISPOSED and disposes the previous upstream. A later onSubscribe then fails
        // setOnce and the incoming Disposable is disposed.
        DisposableHelper.dispose(this.OooOOOo);
    }

    @Override
    public final void onSubscribe(@io.reactivex.annotations.NonNull io.reactivex.disposables.Disposable disposable) {
        if (io.reactivex.internal.util.EndConsumerHelper.setOnce(this.OooOOOo, disposable, getClass())) {
            OooO00o();
        }
    }

    // Called once the upstream has been set.
    public void OooO00o() {
    }
}
