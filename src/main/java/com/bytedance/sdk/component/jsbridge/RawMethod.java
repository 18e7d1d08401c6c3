package com.bytedance.sdk.component.jsbridge;

/**
 * Gets the message itself, with the permission it was granted, and answers on its own.
 */
public abstract class RawMethod extends JsMethod<Object, Object> {
    public abstract void handle(JsMessage message, JsPermissionRequest request) throws Exception;
}
