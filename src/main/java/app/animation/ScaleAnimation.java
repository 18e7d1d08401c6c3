/*
 * Scales the view on both axes with two animators. Its constructor turns off child and padding
 * clipping on the parent and on up to two further DynamicBaseWidget ancestors, so the enlarged
 * view is not cut off.
 */
package app.animation;

import ad.model.AnimationConfig;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;

import java.util.ArrayList;
import java.util.List;

import app.log.ResourceUtil;

public class ScaleAnimation extends BaseAnimation {
    public ScaleAnimation(View view, AnimationConfig settings) {
        super(view, settings);
        // Let the scaled view draw outside its parents' bounds.
        final ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.setClipChildren(false);
            parent.setClipToPadding(false);
            // Ancestors beyond the direct parent are changed only while they are DynamicBaseWidget
            // instances; the walk stops at the first one that is not.
            final ViewGroup parent2 = (ViewGroup) parent.getParent();
            if (parent2 != null && parent2 instanceof DynamicBaseWidget) {
                parent2.setClipChildren(false);
                parent2.setClipToPadding(false);
                final ViewGroup parent3 = (ViewGroup) parent2.getParent();
                if (parent3 != null && parent3 instanceof DynamicBaseWidget) {
                    parent3.setClipChildren(false);
                    parent3.setClipToPadding(false);
                }
            }
        }
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        // Called from the superclass constructor, so it runs before the clipping setup. A scale of
        // 1.2 normally goes from 1 to 1.2; with "reverse" the ends swap to 1.2 to 1, and configure
        // also sets backward repeats.
        float endX = (float) settings.getScaleX(), endY = (float) settings.getScaleY(), startX = 1, startY = 1;

        final boolean reverse = "reverse".equals(settings.getDirection());

        if (reverse) {
            startX = endX;
            endX = 1;
            startY = endY;
            endY = 1;
        }
        view.setTag(ResourceUtil.getResId(view.getContext(),"tt_id_direction"),settings.getDirectionValue());
        final ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", startX, endX).setDuration((int) (settings.getDuration() * 1000));
        final ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", startY, endY).setDuration((int) (settings.getDuration() * 1000));
        List<ObjectAnimator> animators = new ArrayList<>();

        animators.add(configure(scaleXAnim));
        animators.add(configure(scaleYAnim));
        return animators;
    }
}
