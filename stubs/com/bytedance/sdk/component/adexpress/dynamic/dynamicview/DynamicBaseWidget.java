// Stand-in for Pangle's DynamicBaseWidget: the view of one template node. A click reaches the
// root view's RenderViewListener. While attached it runs the node's "animations" through the
// project's app.animation.AnimationGroup, and shows the interaction guide that the project's
// guide.GuideWidgetFactory picks for the node's style; the float setters are the properties the
// animations drive by name.
package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import ad.model.AdDisplayInfo;
import ad.model.AnimationConfig;
import ad.model.InteractionEvent;
import app.animation.AnimationGroup;
import app.host.ServiceHub;
import app.lifecycle.TouchInfo;
import guide.GuideWidget;
import guide.GuideWidgetFactory;
import ui.drawable.Task;

public class DynamicBaseWidget extends FrameLayout implements Task {
    public final DynamicRootView rootView;
    public final InteractionEvent event;
    public final View.OnClickListener clickListener;
    public float marqueeValue;
    public float rippleValue;
    public float shineValue;
    public float stretchValue;
    public AnimationGroup animationGroup;
    public GuideWidget guide;

    public DynamicBaseWidget(Context context, DynamicRootView rootView, InteractionEvent event) {
        super(context);
        this.rootView = rootView;
        this.event = event;
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DynamicBaseWidget.this.rootView.getRenderListener() != null) {
                    DynamicBaseWidget.this.rootView.getRenderListener().onViewClick(v, DynamicBaseWidget.this.event.getAdInfo().getType(), new TouchInfo());
                }
            }
        };
        setOnClickListener(clickListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        JSONArray array = event == null ? null : event.getAdInfo().json.optJSONArray("animations");
        if (array != null && animationGroup == null) {
            List<AnimationConfig> configs = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                configs.add(new AnimationConfig(array.optJSONObject(i)));
            }
            animationGroup = new AnimationGroup(this, configs);
            animationGroup.startAll();
        }
        // AdDisplayInfo reads the app type from the hub's app environment.
        if (event != null && event.getAdInfo().getStyle().getFontFamilyValue() != null && guide == null
                && ServiceHub.getInstance().getAppEnv() != null) {
            guide = GuideWidgetFactory.create(getContext(), this, new AdDisplayInfo(event.getAdInfo()), getWidth(), event.getAdInfo().getType());
            if (guide != null) {
                addView(guide.getView());
                guide.start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public void cancel() {
        if (animationGroup != null) {
            animationGroup.cancel();
            animationGroup = null;
        }
        if (guide != null) {
            guide.stop();
        }
    }

    public Object getDynamicClickListener() {
        return clickListener;
    }

    public int getDynamicHeight() {
        return (int) event.getHeight();
    }

    public void setMarqueeValue(float value) {
        marqueeValue = value;
        invalidate();
    }

    public void setRippleValue(float value) {
        rippleValue = value;
        invalidate();
    }

    public void setShineValue(float value) {
        shineValue = value;
        invalidate();
    }

    public void setStretchValue(float value) {
        stretchValue = value;
        invalidate();
    }
}
