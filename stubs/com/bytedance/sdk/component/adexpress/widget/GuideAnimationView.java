// Stand-in base for Pangle's interaction-guide views: a text with a pulsing animation that the
// guide starts and stops.
package com.bytedance.sdk.component.adexpress.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

public class GuideAnimationView extends FrameLayout {
    public TextView textView;
    /** The inflated guide layout, for the guides that show one. */
    public ViewGroup layout;
    public int variant;

    public GuideAnimationView(Context context) {
        super(context);
        textView = new TextView(context);
        addView(textView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Shows the given layout in place of the plain text; its child at textIndex is the guide text. */
    public GuideAnimationView(Context context, int layoutId, int textIndex, int variant) {
        super(context);
        this.variant = variant;
        layout = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, this, false);
        addView(layout);
        textView = (TextView) layout.getChildAt(textIndex);
    }

    public void setGuideText(String text) {
        textView.setText(text);
    }

    public void startGuide() {
        Animation animation = new AlphaAnimation(1f, 0.4f);
        animation.setDuration(800);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        startAnimation(animation);
    }

    public void stopGuide() {
        clearAnimation();
    }
}
