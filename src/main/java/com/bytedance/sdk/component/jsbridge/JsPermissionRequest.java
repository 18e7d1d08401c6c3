/*
 * Carries a method name, the permission level granted for it and a callback; JsBridgeDispatcher
 * builds one for each raw call, using the level from its permission check.
 */
package com.bytedance.sdk.component.jsbridge;

public final class JsPermissionRequest {
    String methodName;
    public PermissionLevel permission;
    Callback callback;
    boolean permissionRequired = true;

    public JsPermissionRequest(String methodName, PermissionLevel permissionLevel, Callback callback) {
        this.methodName = methodName;
        this.permission = permissionLevel;
        this.callback = callback;
    }

    public interface Callback {
    }
}
