/*
 * Defines a factory that builds optional enter and exit animators for a view inside a scene root;
 * SlideTransition implements it.
 */
package app.transition;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface TransitionAnimatorFactory {

    @Nullable
    Animator createExitAnimator(@NonNull ViewGroup sceneRoot, @NonNull View view);

    @Nullable
    Animator createEnterAnimator(@NonNull ViewGroup sceneRoot, @NonNull View view);
}
