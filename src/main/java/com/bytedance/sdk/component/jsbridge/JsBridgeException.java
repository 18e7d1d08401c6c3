package com.bytedance.sdk.component.jsbridge;

/**
 * A failed call; its code goes back to JavaScript.
 */
public class JsBridgeException extends Exception {
    public final int code;

    public JsBridgeException(int code, String message) {
        super(message);
        this.code = code;
    }
}
