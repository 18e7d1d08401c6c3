package com.bytedance.sdk.component.jsbridge;

/**
 * A callback that should be invoked once a method is registered to JsBridge.
 */
public interface MethodRegistrationListener {
    /**
     * Called by JsBridgeClient after each registration, with the name only.
     */
    void onMethodRegistered(String method);
}
