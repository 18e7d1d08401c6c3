/*
 * Base for synchronous handlers: the dispatcher converts the params to P and sends the returned R
 * as the immediate response.
 */
package com.bytedance.sdk.component.jsbridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class JsStatelessMethod<P, R> extends JsMethod<P, R> {

    @Nullable
    public abstract R invoke(@NonNull P param, @NonNull CallContext callContext) throws Exception;

}
