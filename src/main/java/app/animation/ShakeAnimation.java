/*
 * Rocks the view by rotating it 0, angle, 0, angle, 0 within one cycle, so both swings go to the
 * same side.
 */
package app.animation;

import ad.model.AnimationConfig;

import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ShakeAnimation extends BaseAnimation {
    public ShakeAnimation(View view, AnimationConfig settings) {
        super(view, settings);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        // An angle of 10 peaks at 10 degrees twice per duration.
        final ObjectAnimator undulateAnim = ObjectAnimator.ofFloat(view, "rotation", 0, settings.getShakeAngle(), 0, settings.getShakeAngle(), 0).setDuration((int) (settings.getDuration() * 1000));
        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configure(undulateAnim));
        return animators;
    }


}
