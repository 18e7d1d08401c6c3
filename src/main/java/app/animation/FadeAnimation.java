/*
 * Animates the view's alpha between two configured percentages, with timing and repeats set by the
 * base configure.
 */
package app.animation;

import ad.model.AnimationConfig;

import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FadeAnimation extends BaseAnimation {
    public FadeAnimation(View view, AnimationConfig settings) {
        super(view, settings);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        // Percentages become alpha values: 20 and 100 give 0.2 to 1.0, and a duration of 0.5 s
        // becomes 500 ms.
        final float start = (float) settings.getAlphaStart() / 100, end = (float) settings.getAlphaEnd() / 100;
        final ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", start, end).setDuration((int) (settings.getDuration() * 1000));
        List<ObjectAnimator> animators = new ArrayList<>();

        animators.add(configure(fadeAnim));
        return animators;
    }

}
