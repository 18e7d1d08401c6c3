// Stand-in for Pangle's ShakeAnimationView: shows the given layout (a text inside) and pulses it
// as a shake guide.
package com.bytedance.sdk.component.adexpress.widget;

import android.content.Context;
import android.view.ViewGroup;

public class ShakeAnimationView extends GuideAnimationView {
    public OooO0OO listener;

    /**
     * Told of shakes.
     */
    public interface OooO0OO {
    }

    public ShakeAnimationView(Context context, int layoutId, int variant) {
        super(context, layoutId, 0, variant);
    }

    public ViewGroup getShakeLayout() {
        return layout;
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
