package com.bytedance.sdk.component.jsbridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Answers later through its callback; a new handler is made for each call.
 */
public abstract class StatefulMethod<P, R> extends JsMethod<P, R> {

    public abstract void invoke(@NonNull P param, @NonNull CallContext callContext, @NonNull Callback callback) throws Exception;

    /**
     * Called instead of invoke when the call is refused.
     */
    public void cancel() {
    }

    /**
     * Called when the bridge is released before the handler answered.
     */
    public void release() {
    }

    public interface Factory {
        @NonNull
        StatefulMethod create();
    }

    public interface Callback {
        void onSuccess(@Nullable Object result);

        void onError(@Nullable Throwable error);
    }
}
