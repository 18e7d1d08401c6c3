// Stand-in for Pangle's SlideUpView: an interaction-guide view with a text and a pulsing animation.
package com.bytedance.sdk.component.adexpress.widget;

import android.content.Context;

public class SlideUpView extends GuideAnimationView {
    public SlideUpView(Context context) {
        super(context);
    }

    public void OooO0O0() {
        startGuide();
    }

    public void OooO0o() {
        stopGuide();
    }
}
