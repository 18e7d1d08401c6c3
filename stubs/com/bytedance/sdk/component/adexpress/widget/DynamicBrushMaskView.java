// Stand-in for Pangle's DynamicBrushMaskView: an interaction-guide view with a text and a pulsing animation.
package com.bytedance.sdk.component.adexpress.widget;

import android.content.Context;

public class DynamicBrushMaskView extends GuideAnimationView {
    public DynamicBrushMaskView(Context context) {
        super(context);
    }

    public void setBrushText(String text) {
        setGuideText(text);
    }

    public void OooO00o() {
        startGuide();
    }

    public void OooO0o() {
        stopGuide();
    }
}
