/*
 * Animates a "rippleValue" property on the view from 0 to 1 and stores the configured tag value
 * under the resource id found for "tt_id_ripple_bg".
 */
package app.animation;

import ad.model.AnimationConfig;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.log.ResourceUtil;

public class RippleAnimation extends BaseAnimation {
    public RippleAnimation(View view, AnimationConfig settings) {
        super(view, settings);
    }

    @SuppressLint("ObjectAnimatorBinding")
    @Override
    public List<ObjectAnimator> createAnimators() {
        // The view must declare setRippleValue(float) for ObjectAnimator's reflective lookup;
        // setting the tag after building the animator is harmless since nothing plays until start.
        final ObjectAnimator translateXAnim= ObjectAnimator.ofFloat(view, "rippleValue", 0, 1).setDuration((int) (settings.getDuration() * 1000));
        view.setTag(ResourceUtil.getResId(view.getContext(),"tt_id_ripple_bg"),settings.getTagValue());
        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configure(translateXAnim));
        return animators;
    }
}
