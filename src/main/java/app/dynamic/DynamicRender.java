/*
 * Drives one asynchronous render of ad material into a DynamicRootView and reports the outcome to
 * a RenderEventListener. setEventListener starts it: it stores the listener, schedules a parse
 * timeout and, after the load delay, runs startRender on the main handler. material.parseAsync
 * then delivers an InteractionEvent tree, which is sorted by style order, converted to
 * parent-relative coordinates and handed to rootView on the main looper. The root view answers
 * through onMaterialReady, where the rendered flag makes later calls return early. Failures go to
 * rootView.OooO0OO with a code that depends on whether the material is an AdRenderHost.
 */
package app.dynamic;

import ad.model.InteractionEvent;
import ad.model.AdStyle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.lifecycle.TouchInfo;
import app.log.Logger;
import app.log.ThreadHandlers;
import app.template.HtmlCacheUtils;
import app.threadpool.ThreadPools;

import callback.EventCallback;
import callback.ViewCallback;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRootView;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;

import dynamic.json.AdInfo;
import dynamic.json.AdRenderHost;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import render.core.RenderCallback;
import render.core.RenderConfig;
import render.core.RenderEventListener;
import render.core.RenderParams;
import render.core.RenderViewListener;
import render.core.RenderableView;

import ui.drawable.Task;

public class DynamicRender implements RenderableView, RenderViewListener {
    public RenderEventListener renderCallback;
    public RenderConfig renderConfig;
    public Context context;
    public DynamicRootView rootView;
    /**
     * Pending parse-timeout job created by setEventListener; cancelTimeout cancels it and sets it
     * back to null once parsing delivers a result.
     */
    public ScheduledFuture<?> timeoutTask;
    /**
     * Set on the first onMaterialReady call so that later calls return without notifying
     * renderCallback again.
     */
    public AtomicBoolean rendered;
    public AdInfo material;
    /**
     * Receives clicks forwarded by onViewClick; while it is null, clicks are dropped.
     */
    public RenderCallback clickListener;

    public DynamicRender(Context context, ThemeStatusBroadcastReceiver themeStatusBroadcastReceiver, boolean enableDislike, AdInfo material, RenderConfig renderConfig, ViewCallback viewCallback) {
        this.rendered = new AtomicBoolean(false);
        this.context = context;
        this.rootView = new DynamicRootView(context, themeStatusBroadcastReceiver, enableDislike, renderConfig, viewCallback);
        this.material = material;
        this.renderConfig = renderConfig;
        // Registers this object with the root view as the RenderViewListener whose callbacks this
        // class implements.
        this.rootView.setRenderListener(this);
        this.renderConfig = renderConfig;
    }

    /**
     * Runs on the main thread after parsing. A null tree is reported as 123 for AdRenderHost
     * material and 113 otherwise; an exception while rootView builds the views is reported as 128
     * or 118 in the same way.
     */
    public final void renderMaterial(final InteractionEvent event) {
        if (event == null) {
            // error codes differ for host-rendered material
            int i = material instanceof AdRenderHost ? 123 : 113;
            rootView.OooO0OO(i);
            return;
        }
        // The render start is recorded only for a non-null tree, tagged with 3 or 2 from
        // getRenderType.
        renderConfig.getReporter().recordRenderStart(getRenderType());
        try {
            rootView.OooO0o0(event, getRenderType());
        } catch (Exception e) {
            int i = material instanceof AdRenderHost ? 128 : 118;
            rootView.OooO0OO(i);
        }
    }

    /**
     * Walks the view tree depth first, children before their parent, and calls cancel on every
     * node that is a Task; a null node ends that branch.
     */
    public final void releaseViewTree(View node) {
        if (node == null) {
            return;
        }

        if (node instanceof ViewGroup) {
            final ViewGroup forNode = (ViewGroup) node;
            for (int i = 0; i < forNode.getChildCount(); i++) {
                final View forChild = forNode.getChildAt(i);
                releaseViewTree(forChild);
            }

        }

        if (node instanceof Task) {
            ((Task) node).cancel();
        }
    }

    /**
     * onMaterialReady counts a render as successful only if the root view received at least one
     * child; a null root view counts as empty.
     */
    public final boolean hasChildren() {
        if (rootView == null) {
            return false;
        }
        return rootView.getChildCount() != 0;
    }

    /**
     * Sorts each row of children in place by style order, then recurses. A pair where either style
     * is null compares as equal, and so does a pair with the same order.
     */
    public final void sortChildrenRecursively(InteractionEvent eventNode) {
        if (eventNode == null) {
            return;
        }
        // Each row of siblings is sorted on its own; null or empty rows are skipped.
        // Collections.sort is stable, so orders 3, 1, 2 become 1, 2, 3 and equal-comparing entries
        // keep their original order.
        for (List<InteractionEvent> children : eventNode.getChildren()) {
            if (children != null && children.size() > 0) {
                Collections.sort(children, new Comparator<InteractionEvent>() {
                    @Override
                    public int compare(InteractionEvent o1, InteractionEvent o2) {
                        AdStyle style1 = o1.getAdInfo().getStyle();
                        AdStyle style2 = o2.getAdInfo().getStyle();
                        if (style1 == null || style2 == null) {
                            return 0;
                        }
                        return Integer.compare(style1.getSortOrderValue(), style2.getSortOrderValue());
                    }
                });
                // Recursion follows the sorted order. The comparator itself expects non-null
                // entries with non-null AdInfo.
                for (InteractionEvent child : children) {
                    if (child == null) {
                        continue;
                    }
                    sortChildrenRecursively(child);
                }
            }
        }
    }

    /**
     * Turns absolute coordinates into parent-relative ones in post-order. Children are converted
     * first because each one subtracts its parent's position, which must still be absolute at that
     * moment. The root has no parent and keeps its coordinates.
     */
    public final void computeRelativePositions(InteractionEvent eventNode) {
        if (eventNode == null) {
            return;
        }
        for (List<InteractionEvent> children : eventNode.getChildren()) {
            for (InteractionEvent child : children) {
                computeRelativePositions(child);
            }
        }

        InteractionEvent parent = eventNode.getParent();
        if (parent != null) {
            // Example: a parent at (100, 50) and a child at (120, 80) give the child (20, 30);
            // only afterwards does the parent subtract its own parent's position.
            float x = eventNode.getX() - parent.getX();
            float y = eventNode.getY() - parent.getY();
            eventNode.setX(x);
            eventNode.setY(y);
        }
    }

    /**
     * Posted to the main handler after the load delay. Records the request, then fails early with
     * 123 or 113 when the template JSON has no template plugin, before any parsing starts.
     */
    public final void startRender() {
        renderConfig.getReporter().recordRenderRequest(getRenderType());

        if (!HtmlCacheUtils.hasTemplatePlugin(renderConfig.getTemplateJson())) {
            int i = material instanceof AdRenderHost ? 123 : 113;
            rootView.OooO0OO(i);
            return;
        }

        material.parseAsync(new EventCallback() {
            @Override
            public void onEvent(final InteractionEvent event) {
                // Cancelled before anything else, so TimeoutTask cannot report 127 or 117 after a
                // result has arrived. Sorting and coordinate conversion run on whatever thread
                // parseAsync calls back on; only renderMaterial is posted to the main looper.
                cancelTimeout();
                renderConfig.getReporter().recordRenderFinish(getRenderType());
                sortChildrenRecursively(event);
                computeRelativePositions(event);
                Handler render = new Handler(Looper.getMainLooper());
                render.post(new Runnable() {
                    @Override
                    public void run() {
                        renderMaterial(event);
                    }
                });
                // The background color is set at once from the callback thread while the view
                // build waits in the main queue. A null event skips this, and renderMaterial
                // reports the failure.
                if (rootView != null && event != null) {
                    rootView.setBgColor(event.getBgColor());
                }
            }
        });

        material.bindRenderConfig(renderConfig);
    }

    /**
     * cancel(false) does not interrupt a timeout job that is already running. Any Throwable is
     * caught and printed so that cancelling cannot break the parse callback, and the log line is
     * written even when there was nothing to cancel.
     */
    public final void cancelTimeout() {
        try {
            if (timeoutTask != null && !timeoutTask.isCancelled()) {
                timeoutTask.cancel(false);
                timeoutTask = null;
            }
            Logger.logInfoTagged("DynamicRender", "WebView Render cancel timeout timer");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before onMaterialReady, which uses renderCallback without a null check. A negative
     * timeout is reported as 127 or 117, and nothing is scheduled or started.
     */
    @Override
    public void setEventListener(RenderEventListener listener) {
        this.renderCallback = listener;
        int timeout = renderConfig.getRenderTimeout();
        if (timeout < 0) {
            int i = material instanceof AdRenderHost ? 127 : 117;
            rootView.OooO0OO(i);
            return;
        }
        // The timeout clock starts here, not in startRender. With a 3000 ms timeout and a 500 ms
        // load delay, parsing gets about 2500 ms after startRender begins.
        timeoutTask = ThreadPools.getScheduledExecutor().schedule(new TimeoutTask(2), timeout, TimeUnit.MILLISECONDS);
        ThreadHandlers.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startRender();
            }
        }, renderConfig.getLoadDelayMillis());
    }

    /**
     * Visible output with at least one child gets the root view stretched to MATCH_PARENT and
     * handed to onViewRendered. Any other case calls onRenderError with the width from
     * RenderParams.
     */
    @Override
    public void onMaterialReady(RenderParams visibility) {
        if (rendered.get()) {
            return;
        }
        rendered.set(true);
        if (visibility.getVisible() && hasChildren()) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(layoutParams);
            renderCallback.onViewRendered(getRootView(), visibility);
        } else {
            renderCallback.onRenderError(visibility.getWidth());
        }
    }

    @Override
    public void onViewClick(View view, int clickType, TouchInfo touchInfo) {
        if (clickListener != null) {
            clickListener.onViewClick(view, clickType, touchInfo);
        }
    }

    public DynamicRootView getRootView() {
        return getRootViewInternal();
    }

    @Override
    public View getView() {
        return getRootView();
    }

    public void setClickListener(RenderCallback clickCallback) {
        this.clickListener = clickCallback;
    }

    public void releaseRootViews() {
        releaseViewTree(getRootView());
    }

    /**
     * Returns 3 for AdRenderHost material and 2 otherwise. The value tags the reporter's request,
     * start and finish records and is passed to rootView when rendering.
     */
    @Override
    public int getRenderType() {
        return material instanceof AdRenderHost ? 3 : 2;
    }

    /**
     * Runs on the scheduled executor's thread. Only type 2, the one setEventListener schedules,
     * does anything: it logs and reports 127 or 117, the same codes used for a negative timeout.
     * Any other type has no effect.
     */
    public class TimeoutTask implements Runnable {
        public int timeoutType;

        public TimeoutTask(int timeoutType) {
            this.timeoutType = timeoutType;
        }

        @Override
        public void run() {
            switch (timeoutType) {
                case 2:
                    Logger.logInfoTagged("DynamicRender", "Dynamic parse time out");
                    int i = material instanceof AdRenderHost ?
                            127 : 117;
                    rootView.OooO0OO(i);
                    break;
            }
        }
    }

    public DynamicRootView getRootViewInternal() {
        return rootView;
    }
}
