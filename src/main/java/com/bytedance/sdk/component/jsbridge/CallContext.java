package com.bytedance.sdk.component.jsbridge;

import android.content.Context;

/**
 * Per-call data. The dispatcher sets permission before the method runs.
 */
public class CallContext {
    public String methodName;
    public JsBridgeDispatcher bridge;
    public PermissionLevel permission;
    public Context context;
}
