// Stand-in for Pangle's CircleLongPressView: an interaction-guide view with a text and a pulsing animation.
package com.bytedance.sdk.component.adexpress.widget;

import android.content.Context;

public class CircleLongPressView extends GuideAnimationView {
    public CircleLongPressView(Context context) {
        super(context);
    }

    public void OooO00o() {
        startGuide();
    }

    public void OooO0O0() {
        stopGuide();
    }
}
