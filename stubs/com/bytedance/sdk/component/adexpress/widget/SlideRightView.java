// Stand-in for Pangle's SlideRightView: an interaction-guide view with a text and a pulsing animation.
package com.bytedance.sdk.component.adexpress.widget;

import android.content.Context;

public class SlideRightView extends GuideAnimationView {
    public SlideRightView(Context context) {
        super(context);
    }

    public void OooO0O0() {
        startGuide();
    }
}
