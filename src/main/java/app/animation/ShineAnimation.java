/*
 * Animates a "shineValue" property on the view from 0 to 1 and stores the configured shine width
 * under the resource id found for "tt_id_shine_width".
 */
package app.animation;

import ad.model.AnimationConfig;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.log.ResourceUtil;

public class ShineAnimation extends BaseAnimation {


    public ShineAnimation(View view, AnimationConfig settings) {
        super(view, settings);
    }

    @SuppressLint("ObjectAnimatorBinding")
    @Override
    public List<ObjectAnimator> createAnimators() {
        // The view must expose setShineValue(float), which ObjectAnimator resolves by name at
        // runtime.
        view.setTag( ResourceUtil.getResId(view.getContext(),"tt_id_shine_width"),settings.getShineWidth());
        final ObjectAnimator scaleReverseAnim = ObjectAnimator.ofFloat(view, "shineValue", 0, 1).setDuration((int) (settings.getDuration() * 1000));
        List<ObjectAnimator> animators = new ArrayList<>();

        animators.add(configure(scaleReverseAnim));
        return animators;
    }

}
