// Stand-in for Pangle's PressButtonInteractView: an interaction-guide view with a text and a pulsing animation.
package com.bytedance.sdk.component.adexpress.widget;

import android.content.Context;

public class PressButtonInteractView extends GuideAnimationView {
    public PressButtonInteractView(Context context) {
        super(context);
    }

    public void OooO0O0() {
        startGuide();
    }

    public void OooO0o0() {
        stopGuide();
    }
}
