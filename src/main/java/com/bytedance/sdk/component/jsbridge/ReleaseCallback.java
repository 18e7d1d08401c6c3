/*
 * JsBridgeClient.release() notifies these callbacks once, after its host is destroyed.
 */
package com.bytedance.sdk.component.jsbridge;

public interface ReleaseCallback {

    void onRelease();
}
