// Stand-in for Pangle's ShakeAnimationView: shows the given layout (a text inside) and pulses it
// as a shake guide.
package com.bytedance.sdk.component.adexpress.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

public class ShakeAnimationView extends GuideAnimationView {
    public ViewGroup shakeLayout;
    public int variant;
    public OooO0OO listener;

    /**
     * Told of shakes.
     */
    public interface OooO0OO {
    }

    public ShakeAnimationView(Context context, int layoutId, int variant) {
        super(context);
        this.variant = variant;
        removeAllViews();
        shakeLayout = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, this, false);
        addView(shakeLayout);
        textView = (TextView) shakeLayout.getChildAt(0);
    }

    public ViewGroup getShakeLayout() {
        return shakeLayout;
    }

    public void setShakeText(String text) {
        setGuideText(text);
    }

    public void setOnShakeViewListener(OooO0OO listener) {
        this.listener = listener;
    }

    public void OooO0O0() {
        startGuide();
    }
}
