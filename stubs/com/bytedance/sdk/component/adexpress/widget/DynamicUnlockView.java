// Stand-in for Pangle's DynamicUnlockView: an interaction-guide view with a text and a pulsing animation.
package com.bytedance.sdk.component.adexpress.widget;

import android.content.Context;

public class DynamicUnlockView extends GuideAnimationView {
    public DynamicUnlockView(Context context) {
        super(context);
    }

    /**
     * Decoder for hidden strings that no file holds: returns its argument unchanged.
     */
    public static String decode(String s) {
        return s;
    }

    public void setText(String text) {
        setGuideText(text);
    }

    public void OooO0OO() {
        startGuide();
    }

    public void OooO0o0() {
        stopGuide();
    }
}
