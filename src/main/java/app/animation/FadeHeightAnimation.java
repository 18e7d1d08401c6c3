/*
 * Reveals a view by fading its alpha from 0 to 1 while a second animator drives
 * HeightWrapper.setHeight from 0 to the view's layout height. With the "top" anchor each height
 * step shifts translations; otherwise it rewrites the layout height. When the fade animator ends,
 * the full height is applied again.
 */
package app.animation;

import ad.model.AnimationConfig;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;

import java.util.ArrayList;
import java.util.List;

public class FadeHeightAnimation extends BaseAnimation {
    /**
     * Both fields are set inside createAnimators, which runs during the superclass constructor, so
     * giving them initializers would overwrite those values.
     */
    public float startHeight;
    public HeightWrapper heightWrapper;

    public FadeHeightAnimation(View view, AnimationConfig settings) {
        super(view, settings);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        // An ImageView inside a DynamicBaseWidget has its parent animated instead, and view points
        // to that parent from here on.
        if(view instanceof ImageView&&view.getParent() instanceof DynamicBaseWidget){
            view= (View) view.getParent();
        }
        view.setAlpha(0f);
        final ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration((int) (settings.getDuration() * 1000));
        heightWrapper = new HeightWrapper(view);

        // The layout height is read before anything plays, so the view must already have layout
        // params.
        final int height = view.getLayoutParams().height;
        startHeight = height;
        final ObjectAnimator heightAnim = ObjectAnimator.ofInt(heightWrapper, "height", 0, height).setDuration((int) (settings.getDuration() * 1000));

        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configure(fadeAnim));
        animators.add(configure(heightAnim));

        animators.get(0).addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Restores the full layout height once the fade finishes.
                heightWrapper.setHeight(height);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationStart(Animator animator, boolean b) {

            }

            @Override
            public void onAnimationEnd(Animator animator, boolean b) {

            }
        });
        return animators;
    }

    // Target of the "height" property animator; setHeight is looked up by name.
    public class HeightWrapper {

        public View view;

        public HeightWrapper(View view) {
            this.view = view;
        }

        public void setHeight(int height) {
            // The "top" anchor needs view to be a ViewGroup. With startHeight 200 and height 50,
            // each child gets translationY -150 and the view gets +150.
            if ("top".equals(settings.getAnchor())) {
                for (int i = 0; i < ((ViewGroup) FadeHeightAnimation.this.view).getChildCount(); i++) {
                    ((ViewGroup) FadeHeightAnimation.this.view).getChildAt(i).setTranslationY(height - startHeight);
                }
                FadeHeightAnimation.this.view.setTranslationY(startHeight - height);
            } else {
                final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

                layoutParams.height = height;

                view.setLayoutParams(layoutParams);
                view.requestLayout();
            }
        }
    }


}
