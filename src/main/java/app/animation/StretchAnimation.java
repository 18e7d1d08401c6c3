/*
 * Drives a single "stretchValue" property on the view from 0 to 1, with timing and repeats applied
 * by configure.
 */
package app.animation;

import ad.model.AnimationConfig;

import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StretchAnimation extends BaseAnimation {
    public StretchAnimation(View view, AnimationConfig settings) {
        super(view, settings);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        // The view must define setStretchValue(float), since ObjectAnimator resolves the setter by
        // name at runtime.
        final ObjectAnimator stretchAnim = ObjectAnimator.ofFloat(view, "stretchValue", 0, 1).setDuration((int) (settings.getDuration() * 1000));
        List<ObjectAnimator> animators = new ArrayList<>();

        animators.add(configure(stretchAnim));
        return animators;
    }


}
