package render.core;

import android.content.Context;
import android.view.View;

/**
 * Renders through a given BaseRenderView and reports the outcome straight to the chain's callback.
 * It never hands off to a later interceptor, even on error.
 */
public class SimpleRenderInterceptor implements RenderInterceptor {
    public Context context;
    public RenderConfig host;

    public BaseRenderView renderView;

    public SimpleRenderInterceptor(Context context, RenderConfig host, BaseRenderView renderView) {
        this.context = context;
        this.renderView = renderView;
        this.host = host;
    }

    @Override
    public boolean intercept(final RenderChain chain) {
        // The state listener is asked for each time intercept runs, so the host must already hold
        // one.
        host.getRenderStateListener().onNativeRenderStart();

        // Replaces any listener set earlier on the same view; the work starts only when the view
        // itself reports.
        renderView.setEventListener(new RenderEventListener() {
            @Override
            public void onViewRendered(View child, RenderParams params) {
                // A chain already marked canceled means another result won, so this success is
                // dropped.
                if (chain.isCanceled()) {
                    return;
                }
                RenderResultListener callback = chain.getCallback();

                if (callback != null) {
                    callback.onRenderSuccess(renderView, params);
                }
                // Set even when no callback is registered, so later results from other
                // interceptors are ignored.
                chain.setCanceled(true);
            }

            @Override
            public void onRenderError(int errorCode) {
                // Reports failure without checking cancellation and without calling proceed, so
                // this stage ends the chain on error.
                RenderResultListener callback = chain.getCallback();
                if (callback != null) {
                    callback.onRenderFail(errorCode);
                }
            }
        });

        // Always claims the chain, so no later interceptor is tried during start or proceed.
        return true;
    }

    /**
     * Passes the callback straight to the wrapped view.
     */
    public void setViewGroupCallback(ViewGroupCallback callback) {
        renderView.setViewGroupCallback(callback);
    }

    @Override
    public void release() {
        // do nothing
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }
}
