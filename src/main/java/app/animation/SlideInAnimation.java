/*
 * Slides the view in from the right while fading it in, using two animators of equal duration.
 */
package app.animation;

import ad.model.AnimationConfig;

import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SlideInAnimation extends BaseAnimation {
    public SlideInAnimation(View view, AnimationConfig settings) {
        super(view, settings);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        // The local named height holds the layout width: a width of 300 px places the view 300 px
        // to the right, and translationX then runs back to 0. Setting it now keeps the view offset
        // during the start delay.
        final int height = view.getLayoutParams().width;
        view.setTranslationX(height);

        final ObjectAnimator translateXAnim = ObjectAnimator.ofFloat(view, "translationX", height, 0).setDuration((int) (settings.getDuration() * 1000));

        final ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration((int) (settings.getDuration() * 1000));
        List<ObjectAnimator> animators = new ArrayList<>();

        animators.add(configure(translateXAnim));
        animators.add(configure(fadeAnim));
        return animators;
    }


}
