// Stand-in for Pangle's DynamicRootView: the root of a dynamic (template) ad. It builds one widget
// per template node through the project's app.dynamic.DynamicWidgetFactory, places each at the
// node's position and size, and reports the result to its RenderViewListener.
package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.model.InteractionEvent;
import app.dynamic.DynamicWidgetFactory;
import callback.ViewCallback;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import player.callback.PlayerListener;
import render.core.RenderConfig;
import render.core.RenderParams;
import render.core.RenderViewListener;

public class DynamicRootView extends FrameLayout implements PlayerListener {
    public RenderViewListener renderListener;
    public RenderConfig renderConfig;
    public ViewCallback viewCallback;

    public DynamicRootView(Context context, ThemeStatusBroadcastReceiver receiver, boolean enableDislike, RenderConfig renderConfig, ViewCallback viewCallback) {
        super(context);
        this.renderConfig = renderConfig;
        this.viewCallback = viewCallback;
    }

    public void setRenderListener(RenderViewListener listener) {
        renderListener = listener;
    }

    public RenderViewListener getRenderListener() {
        return renderListener;
    }

    public void setBgColor(String color) {
        try {
            setBackgroundColor(Color.parseColor(color));
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Builds the widgets for the tree under root and reports them ready.
     */
    public void OooO0o0(InteractionEvent root, int renderType) {
        removeAllViews();
        addWidget(this, root);
        RenderParams params = new RenderParams();
        params.setVisible(true);
        params.setWidth((int) root.getWidth());
        renderListener.onMaterialReady(params);
    }

    public final void addWidget(ViewGroup parent, InteractionEvent node) {
        DynamicBaseWidget widget = DynamicWidgetFactory.createWidget(getContext(), this, node);
        if (widget == null) {
            return;
        }
        parent.addView(widget, new FrameLayout.LayoutParams((int) node.getWidth(), (int) node.getHeight()));
        widget.setX(node.getX());
        widget.setY(node.getY());
        for (java.util.List<InteractionEvent> line : node.getChildren()) {
            for (InteractionEvent child : line) {
                addWidget(widget, child);
            }
        }
    }

    /**
     * Reports a failed render; the params carry the error code as their width.
     */
    public void OooO0OO(int errorCode) {
        RenderParams params = new RenderParams();
        params.setVisible(false);
        params.setWidth(errorCode);
        renderListener.onMaterialReady(params);
    }

    @Override
    public void onTextChanged(CharSequence text, int cnt, int lineCnt) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void setSoundMute(boolean isMute) {
    }

    @Override
    public void setTimeUpdate(int time) {
    }
}
