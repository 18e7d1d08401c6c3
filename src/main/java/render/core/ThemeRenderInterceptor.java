/*
 * Renders through a DynamicRender built once in the constructor, and on error falls back to the
 * next interceptor in the chain when one exists. Success and failure events go to the host's state
 * listener tagged with a render type, 3 when the ad info is an AdRenderHost and 2 otherwise. The
 * first success reported through the chain marks it canceled, which silences later results from
 * other stages.
 */
package render.core;

import app.dynamic.DynamicRender;

import callback.ViewCallback;

import dynamic.json.AdInfo;
import dynamic.json.AdRenderHost;

import player.callback.PlayerListener;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;

public class ThemeRenderInterceptor implements RenderInterceptor {


    public Context context;
    public RenderConfig host;
    public ThemeStatusBroadcastReceiver themeReceiver;

    public RenderCallback renderCallback;
    public DynamicRender renderer;
    /**
     * Fixed at construction from the kind of ad info; it is passed with every dynamic event so
     * listeners can tell the two paths apart.
     */
    public int renderType;

    public ThemeRenderInterceptor(Context context, RenderConfig host, ThemeStatusBroadcastReceiver themeReceiver, boolean useExpressWidth, AdInfo adInfo, RenderCallback renderCallback, ViewCallback viewCallback) {
        this.context = context;
        this.host = host;
        this.themeReceiver = themeReceiver;
        this.renderCallback = renderCallback;

        // The renderer exists before intercept runs, so getRenderInfo and release work on it even
        // if this stage is never reached.
        renderer = new DynamicRender(context, themeReceiver, useExpressWidth, adInfo, host, viewCallback);
        // Clicks on the dynamic view go to the same RenderCallback this interceptor keeps.
        renderer.setClickListener(renderCallback);

        if (adInfo instanceof AdRenderHost) {
            renderType = 3;
        } else {
            renderType = 2;
        }
    }

    @Override
    public boolean intercept(final RenderChain chain) {
        // The start event is sent before the listener is attached, so it precedes any result event
        // from the renderer.
        host.getRenderStateListener().onDynamicRenderStart(renderType);

        renderer.setEventListener(new RenderEventListener() {
            @Override
            public void onViewRendered(View child, RenderParams params) {
                // Once another stage has succeeded, this success sends no events and no result.
                if (chain.isCanceled()) {
                    return;
                }

                // Success, attachment and end are sent in this order before the result callback,
                // so listeners see them even when no callback is set.
                host.getRenderStateListener().onDynamicRenderSuccess(renderType);
                host.getRenderStateListener().onDynamicViewAttached(renderType);
                host.getRenderStateListener().onRenderEnd();

                RenderResultListener callback = chain.getCallback();

                // With no callback the chain is left not canceled, so a later result from another
                // stage can still be delivered.
                if (callback == null) {
                    return;
                }

                callback.onRenderSuccess(renderer, params);
                chain.setCanceled(true);
            }

            @Override
            public void onRenderError(int errorCode) {
                // hasNext is passed to the listener so it knows whether a fallback will follow
                // this failure.
                host.getRenderStateListener().onDynamicRenderFail(renderType, errorCode, chain.hasNext(ThemeRenderInterceptor.this));
                // When a later interceptor exists it runs and takes over reporting; only the last
                // stage sends the failure to the callback.
                if (chain.hasNext(ThemeRenderInterceptor.this)) {
                    chain.proceed(ThemeRenderInterceptor.this);
                } else {
                    RenderResultListener callback = chain.getCallback();

                    if (callback == null) {
                        return;
                    }

                    callback.onRenderFail(errorCode);
                }
            }
        });

        return true;
    }

    /**
     * Returns whatever the renderer exposes as its internal root view, typed as a PlayerListener,
     * or null without a renderer.
     */
    public PlayerListener getRenderInfo() {
        if (renderer != null) {
            return renderer.getRootViewInternal();
        }

        return null;
    }

    /**
     * Frees the renderer's root views; resume and pause do nothing for this stage.
     */
    @Override
    public void release() {
        if (renderer != null) {
            renderer.releaseRootViews();
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }
}
