/*
 * A bridge error for denied access that carries a code given by the caller.
 */
package com.bytedance.sdk.component.jsbridge;

public class PermissionDeniedException extends JsBridgeException {
    public PermissionDeniedException(int code) {
        super(code, "Permission denied");
    }
}
