/*
 * Shakes the view sideways with one animator that moves translationX through 0, +d, 0, -d, 0,
 * where d is DisplayUtils.dipToPx of 20 for the current context.
 */
package app.animation;

import app.lifecycle.ContextUtils;

import ad.model.AnimationConfig;

import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import render.util.DisplayUtils;

public class HorizontalShakeAnimation extends BaseAnimation {
    public HorizontalShakeAnimation(View view, AnimationConfig settings) {
        super(view, settings);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        // The five keyframes split one duration, so with linear easing a 1 s setting spends 0.25 s
        // on each step.
        final ObjectAnimator translateXAnim = ObjectAnimator.ofFloat(view, "translationX", 0, DisplayUtils.dipToPx(ContextUtils.getContext(),20F), 0, -DisplayUtils.dipToPx(ContextUtils.getContext(),20F), 0).setDuration((int) (settings.getDuration() * 1000));
        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configure(translateXAnim));
        return animators;
    }

}
