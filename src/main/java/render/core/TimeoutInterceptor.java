/*
 * Renders through a pooled WebRenderView under a time limit taken from the host. intercept
 * schedules a timeout task and then listens to the view; whichever of success, error or timeout
 * arrives first decides the outcome. Error and timeout both go through finishRender, which the
 * finished flag lets act once per instance, then either hands off to the next interceptor or
 * reports failure to the chain's callback. A success cancels the pending timeout and marks the
 * chain canceled.
 */
package render.core;

import webview.pool.WebRenderView;

import android.content.Context;
import android.view.View;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.log.Logger;

import app.threadpool.ThreadPools;

public class TimeoutInterceptor implements RenderInterceptor {
    public Context context;
    public RenderConfig host;
    /**
     * Set on the web view as its click listener in the constructor.
     */
    public RenderCallback renderCallback;

    /**
     * Never cleared, so after one failure this instance reports no further failures, even if
     * intercept runs again.
     */
    public AtomicBoolean finished;
    /**
     * Holds the pending timeout; cancelTimeout clears it so it is cancelled at most once.
     */
    public ScheduledFuture<?> timeoutFuture;

    public WebRenderView renderView;

    public TimeoutInterceptor(Context context, RenderConfig host, WebRenderView webRender, RenderCallback renderCallback) {
        this.context = context;
        this.host = host;
        this.renderCallback = renderCallback;

        this.finished = new AtomicBoolean(false);
        this.renderView = webRender;
        webRender.setClickListener(this.renderCallback);
    }

    @Override
    public boolean intercept(final RenderChain chain) {
        int renderTimeout = host.getRenderTimeout();
        // A negative timeout fails this stage at once with code 107 and schedules nothing; zero
        // still schedules a task with no delay.
        if (renderTimeout < 0) {
            finishRender(chain, 107);
            return true;
        }

        // Scheduled before the listener is attached, so the timer runs even if the view reports
        // right away; mode 1 marks it as a render timeout.
        timeoutFuture = ThreadPools.getScheduledExecutor().schedule(new TimeoutTask(1, chain), renderTimeout, TimeUnit.MILLISECONDS);

        renderView.setEventListener(new RenderEventListener() {
            @Override
            public void onViewRendered(View child, RenderParams params) {
                // The timer is stopped first, even when the chain is already canceled, so a late
                // timeout cannot fire a failure.
                cancelTimeout();

                if (chain.isCanceled()) {
                    return;
                }

                RenderResultListener callback = chain.getCallback();

                if (callback == null) {
                    return;
                }

                // Success reaches the callback without touching finished, so a timeout firing just
                // before this point may already have reported.
                callback.onRenderSuccess(renderView, params);

                chain.setCanceled(true);
            }

            @Override
            public void onRenderError(int errorCode) {
                // Errors share the timeout's path, so whichever comes first wins and the other
                // returns early.
                finishRender(chain, errorCode);
            }
        });


        return true;
    }

    /**
     * finished is set before the fallback or failure report, so a timeout and an error that race
     * report only once.
     */
    public final void finishRender(RenderChain chain, int type) {
        // A chain already canceled by a success reports nothing and leaves finished unchanged.
        if (chain.isCanceled()) {
            return;
        }

        if (finished.getAndSet(true)) {
            return;
        }

        // Stopping the timer here keeps a pending timeout from firing after an error has been
        // handled.
        cancelTimeout();

        host.getRenderStateListener().onWebRenderFail(type);

        // Falls back to the next interceptor when one exists; only the last stage sends the
        // failure code to the callback.
        if (chain.hasNext(this)) {
            chain.proceed(this);
        } else {
            RenderResultListener callback = chain.getCallback();
            if (callback == null) {
                return;
            }

            callback.onRenderFail(type);
        }
    }

    public final void cancelTimeout() {
        try {
            // cancel(false) lets a timeout task already running finish; clearing the field makes
            // later calls skip this block.
            if (timeoutFuture != null && !timeoutFuture.isCancelled()) {
                timeoutFuture.cancel(false);
                timeoutFuture = null;
            }
            // Logged on every call, whether or not a timer was pending.
            Logger.logInfoTagged("RenderInterceptor", "WebView Render cancel timeout timer");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void release() {
        // The view is released before the timer is cancelled, so a timeout firing in between still
        // finds the view.
        renderView.release();
        cancelTimeout();
    }

    /**
     * 激活当前渲染视图
     */
    @Override
    public void resume() {
        renderView.resume();
    }

    /**
     * 休眠当前渲染视图
     */
    @Override
    public void pause() {
        renderView.pause();
    }

    public WebRenderView getRenderView() {
        return renderView;
    }

    /**
     * Runs on the scheduled executor, so finishRender can be reached from that thread as well as
     * from the view's callbacks.
     */
    public class TimeoutTask implements Runnable {
        public RenderChain callback;
        public int mode;

        public TimeoutTask(int mode, RenderChain callback) {
            this.mode = mode;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Only mode 1 does anything; other modes run and return with no effect.
            if (1 == mode) {
                Logger.logInfoTagged("RenderInterceptor", "WebView Render timeout");
                // 第1种情况：渲染超时
                renderView.setTimedOut(true);
                finishRender(callback, 107);
            }
        }
    }
}
