/*
 * Drives a "marqueeValue" property on the view from 0 to 1 and stores the configured width as a
 * view tag keyed by the resource id found for "tt_id_width".
 */
package app.animation;

import ad.model.AnimationConfig;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.log.ResourceUtil;

public class MarqueeAnimation extends BaseAnimation {
    public MarqueeAnimation(View view, AnimationConfig settings) {
        super(view, settings);
    }

    @SuppressLint("ObjectAnimatorBinding")
    @Override
    public List<ObjectAnimator> createAnimators() {

        view.setTag(ResourceUtil.getResId(view.getContext(),"tt_id_width"),settings.getWidth());
        // ObjectAnimator looks up setMarqueeValue(float) by reflection, so the view class must
        // define it; lint cannot check that, hence the suppression.
        final ObjectAnimator translateXAnim = ObjectAnimator.ofFloat(view, "marqueeValue", 0, 1).setDuration((int) (settings.getDuration() * 1000));
        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configure(translateXAnim));
        return animators;
    }
}
