// Stand-in for Pangle's DynamicBaseWidget: the view of one template node. A click reaches the
// root view's RenderViewListener. The float setters are the properties the project's animations
// drive by name.
package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import ad.model.InteractionEvent;
import app.lifecycle.TouchInfo;

public class DynamicBaseWidget extends FrameLayout {
    public final DynamicRootView rootView;
    public final InteractionEvent event;
    public final View.OnClickListener clickListener;
    public float marqueeValue;
    public float rippleValue;
    public float shineValue;
    public float stretchValue;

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
