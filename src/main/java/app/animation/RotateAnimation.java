/*
 * Spins the view one full turn, rotation 0 to 360 degrees per cycle, with delay, repeats and
 * easing taken from configure.
 */
package app.animation;

import ad.model.AnimationConfig;

import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RotateAnimation extends BaseAnimation {
    public RotateAnimation(View view, AnimationConfig settings) {
        super(view, settings);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        // A duration of 0.8 seconds becomes 800 ms.
        final ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(view, "rotation", 0, 360).setDuration((int) (settings.getDuration() * 1000));
        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configure(rotateAnim));
        return animators;
    }


}
