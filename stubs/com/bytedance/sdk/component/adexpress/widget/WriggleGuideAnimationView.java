// Stand-in for Pangle's WriggleGuideAnimationView: shows the given layout (top text, progress mark,
// text) and pulses it as a wriggle guide.
package com.bytedance.sdk.component.adexpress.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

public class WriggleGuideAnimationView extends GuideAnimationView {
    public OooO0OO listener;

    /**
     * Told of wriggles.
     */
    public interface OooO0OO {
    }

    public WriggleGuideAnimationView(Context context, int layoutId, int variant) {
        super(context, layoutId, 2, variant);
    }

    public ViewGroup getWriggleLayout() {
        return layout;
    }

    public TextView getTopTextView() {
        return (TextView) layout.getChildAt(0);
    }

    public WriggleGuideView getWriggleProgressIv() {
        return (WriggleGuideView) layout.getChildAt(1);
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
