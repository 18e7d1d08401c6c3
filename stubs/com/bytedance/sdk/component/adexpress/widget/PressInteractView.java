// Stand-in for Pangle's PressInteractView: an interaction-guide view with a text and a pulsing animation.
package com.bytedance.sdk.component.adexpress.widget;

import android.content.Context;

public class PressInteractView extends GuideAnimationView {
    public PressInteractView(Context context) {
        super(context);
    }

    public void OooO0O0() {
        startGuide();
    }

    public void OooO0o0() {
        stopGuide();
    }
}
