package com.bytedance.sdk.component.jsbridge;

import android.content.Context;

/**
 * Per-call data. The dispatcher sets permission before the method runs.
 */
public class CallContext {
    public String methodName;
    /**
     * The page that made the call; permission is checked against it.
     */
    public String url;
    public JsBridgeDispatcher bridge;
    public PermissionLevel permission;
    public Context context;
}
