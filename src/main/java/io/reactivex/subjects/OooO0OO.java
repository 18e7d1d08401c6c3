/*
 * Abstract subject that is both an observable stream and a value observer. Subclasses answer the
 * four abstract queries.
 */
package io.reactivex.subjects;

import rxannotation.MaybeNull;
import rxannotation.NeverNull;

import rxbase.ObservableStream;
import rxbase.ValueObserver;

public abstract class OooO0OO<T> extends ObservableStream<T> implements ValueObserver<T> {
    public abstract boolean oo0oO0();

    public abstract boolean oo0ooO();

    @MaybeNull
    public abstract Throwable o0OO000();

    public abstract boolean o0OO000o();

    @NeverNull
    public final OooO0OO<T> o0OO00OO() {
        if (this instanceof SerializedSubject) {
            return this;
        }
        return new SerializedSubject<>(this);
    }
}
