/*
 * Receives progress events from the render chain and its interceptors: the start of a render, and
 * the start, success or failure of each kind of renderer. The dynamic events carry the renderer's
 * type so that stages of different types can be told apart.
 */
package render.core;

public interface RenderStateListener {

    void onRenderStart();

    /**
     * Sent by the timeout interceptor with the same error code that it reports onward, including
     * its own code 107 for a timeout or a negative timeout setting.
     */
    void onWebRenderFail(int errorCode);

    /**
     * hasNext tells whether the chain still has a later interceptor to fall back to after this
     * failure.
     */
    void onDynamicRenderFail(int renderType, int errorCode, boolean hasNext);

    void onRenderFinish(boolean succeeded);

    void onWebRenderStart();

    void onDynamicRenderStart(int renderType);

    void onWebRenderSuccess();

    void onDynamicLayoutStart(int renderType);

    void onNativeRenderStart();

    void onDynamicLayoutEnd(int renderType);

    void onNativeRenderSuccess();

    void onDynamicLayoutFail(int renderType);

    void onNativeRenderFail();

    void onDynamicRenderSuccess(int renderType);

    void onRenderCancel();

    void onDynamicViewAttached(int renderType);

    void onRenderEnd();
}
