/*
 * Moves the view between its resting spot and a configured offset on both axes, converting the
 * offsets with DisplayUtils.dipToPx.
 */
package app.animation;

import app.lifecycle.ContextUtils;

import ad.model.AnimationConfig;

import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import render.util.DisplayUtils;

public class TranslateAnimation extends BaseAnimation {
    public TranslateAnimation(View view, AnimationConfig settings) {
        super(view, settings);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        float endX = DisplayUtils.dipToPx(ContextUtils.getContext(),settings.getOffsetX()), endY = DisplayUtils.dipToPx(ContextUtils.getContext(),settings.getOffsetY()), startX = 0, startY = 0;
        // Without "reverse" the view starts at the offset and moves to 0; with "reverse" it starts
        // at 0 and moves to the offset. An offsetX of 10 therefore starts at dipToPx of 10 by
        // default.
        final boolean reverse = "reverse".equals(settings.getDirection());
        if (!reverse) {
            startX = endX;
            endX = 0;
            startY = endY;
            endY = 0;
        }
        // Applying the start translation now keeps the view in place during any start delay.
        view.setTranslationX(startX);
        view.setTranslationY(startY);
        final ObjectAnimator translateXAnim = ObjectAnimator.ofFloat(view, "translationX", startX, endX).setDuration((int) (settings.getDuration() * 1000));
        final ObjectAnimator translateYAnim = ObjectAnimator.ofFloat(view, "translationY", startY, endY).setDuration((int) (settings.getDuration() * 1000));
        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configure(translateXAnim));
        animators.add(configure(translateYAnim));
        return animators;
    }

}
