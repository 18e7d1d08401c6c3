/*
 * Builds one animation per config entry for a single view and runs them as a group: startAll
 * starts each one and cancel cancels each one.
 */
package app.animation;

import ad.model.AnimationConfig;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ui.drawable.Task;

public class AnimationGroup implements Task {
    public List<BaseAnimation> animations = new ArrayList<>();

    public AnimationGroup(View view, List<AnimationConfig> settings) {
        // Entries for which AdHelper's create returns null are left out, so animations can be
        // shorter than settings.
        for (AnimationConfig it : settings) {
            BaseAnimation animation = AdHelper.getInstance().create(view, it);
            if (animation != null) {
                animations.add(animation);
            }
        }
    }

    public void startAll() {
        for (BaseAnimation animation : animations) {
            // A failure in one animation is caught so that the remaining ones still start.
            try {
                animation.start();
            } catch (Exception e) {
            }

        }
    }

    @Override
    public void cancel() {
        for (BaseAnimation animation : animations) {
            try {
                animation.cancel();
            } catch (Exception e) {

            }
        }
    }
}
