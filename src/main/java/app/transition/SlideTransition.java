/*
 * Builds enter and exit animators that slide a view by a pixel distance toward or away from one
 * edge, relative to the translation the view has when the animator is created. createEnterAnimator
 * and createExitAnimator resolve the distance from slideDistance or a Material dimension resource,
 * then delegate to the static slide-in and slide-out builders. Those builders map the edge to
 * start and end translations and pass them to the per-axis helpers. The helpers restore the
 * original translation when the animation ends. START and END are resolved against the container's
 * layout direction.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.RestrictTo;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A {@link TransitionAnimatorFactory} for creating slide animations. */
public final class SlideTransition implements TransitionAnimatorFactory {

  /**
   * Sentinel meaning no explicit distance was set, so resolveSlideDistance falls back to the
   * dimension resource; setSlideDistance cannot store it because negatives are rejected.
   */
  public static final int UNSET_DISTANCE = -1;

  @Px public int slideDistance = UNSET_DISTANCE;

  /**
   * Expected to be one of the Gravity constants LEFT, TOP, RIGHT, BOTTOM, START or END; other
   * values are accepted here but make the animator builders throw.
   */
  public int slideEdge;

  public SlideTransition(int slideEdge) {
    this.slideEdge = slideEdge;
  }

  /**
   * Starts the view offset by distance and animates back to its current translation, for example
   * LEFT with translationX 0 and distance 30 moves from 30 to 0.
   */
  public static Animator createSlideInAnimator(
      View container, View view, int slideEdge, @Px int distance) {
    final float originalTranslationX = view.getTranslationX();
    final float originalTranslationY = view.getTranslationY();

    switch (slideEdge) {
      case Gravity.LEFT:
        return animateTranslationX(
            view, originalTranslationX + distance, originalTranslationX, originalTranslationX);
      case Gravity.TOP:
        return animateTranslationY(
            view, originalTranslationY - distance, originalTranslationY, originalTranslationY);
      case Gravity.RIGHT:
        return animateTranslationX(
            view, originalTranslationX - distance, originalTranslationX, originalTranslationX);
      case Gravity.BOTTOM:
        return animateTranslationY(
            view, originalTranslationY + distance, originalTranslationY, originalTranslationY);
      case Gravity.START:
        // In a left-to-right layout START offsets by -distance, matching RIGHT, and in
        // right-to-left by +distance; reassigning the parameter lets the call below stay the same
        // as the LEFT case.
        distance = isRtl(container) ? distance : -distance;
        return animateTranslationX(
            view, originalTranslationX + distance, originalTranslationX, originalTranslationX);
      case Gravity.END:
        distance = isRtl(container) ? -distance : distance;
        return animateTranslationX(
            view, originalTranslationX + distance, originalTranslationX, originalTranslationX);
      default:
        // Any value outside the six Gravity cases is rejected instead of producing an animator.
        throw new IllegalArgumentException("Invalid slide direction: " + slideEdge);
    }
  }

  /**
   * Mirror of createSlideInAnimator: animates from the current translation outward by distance,
   * for example TOP with translationY 0 and distance 30 moves from 0 to 30.
   */
  public static Animator createSlideOutAnimator(
      View container, View view, int slideEdge, @Px int distance) {
    final float originalTranslationX = view.getTranslationX();
    final float originalTranslationY = view.getTranslationY();

    switch (slideEdge) {
      case Gravity.LEFT:
        return animateTranslationX(
            view, originalTranslationX, originalTranslationX - distance, originalTranslationX);
      case Gravity.TOP:
        return animateTranslationY(
            view, originalTranslationY, originalTranslationY + distance, originalTranslationY);
      case Gravity.RIGHT:
        return animateTranslationX(
            view, originalTranslationX, originalTranslationX + distance, originalTranslationX);
      case Gravity.BOTTOM:
        return animateTranslationY(
            view, originalTranslationY, originalTranslationY - distance, originalTranslationY);
      case Gravity.START:
        // Signs are the reverse of the slide-in START case, so in a left-to-right layout the view
        // exits toward positive X.
        distance = isRtl(container) ? -distance : distance;
        return animateTranslationX(
            view, originalTranslationX, originalTranslationX + distance, originalTranslationX);
      case Gravity.END:
        distance = isRtl(container) ? distance : -distance;
        return animateTranslationX(
            view, originalTranslationX, originalTranslationX + distance, originalTranslationX);
      default:
        throw new IllegalArgumentException("Invalid slide direction: " + slideEdge);
    }
  }

  /**
   * Animates TRANSLATION_Y from one value to another; the end listener then sets
   * finalTranslationY, which the builders pass as the original translation, so the view does not
   * stay at the animated end value.
   */
  public static Animator animateTranslationY(
      View view, float from, float to, final float finalTranslationY) {
    ObjectAnimator animator =
        ObjectAnimator.ofPropertyValuesHolder(
            view, PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, from, to));
    animator.addListener(
        new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            view.setTranslationY(finalTranslationY);
          }
        });
    return animator;
  }

  /**
   * Same as animateTranslationY, but on the X axis.
   */
  public static Animator animateTranslationX(
      View view, float from, float to, final float finalTranslationX) {
    ObjectAnimator animator =
        ObjectAnimator.ofPropertyValuesHolder(
            view, PropertyValuesHolder.ofFloat(View.TRANSLATION_X, from, to));
    animator.addListener(
        new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            view.setTranslationX(finalTranslationX);
          }
        });
    return animator;
  }

  @Override
  @Nullable
  public Animator createExitAnimator(@NonNull ViewGroup container, @NonNull View exitingView) {
    return createSlideOutAnimator(
        container, exitingView, slideEdge, resolveSlideDistance(exitingView.getContext()));
  }

  @Override
  @Nullable
  public Animator createEnterAnimator(@NonNull ViewGroup container, @NonNull View enteringView) {
    return createSlideInAnimator(
        container, enteringView, slideEdge, resolveSlideDistance(enteringView.getContext()));
  }

  /**
   * Uses the explicit slideDistance when set, otherwise reads the dimension in pixels from the
   * given context's resources, so the fallback follows that context's configuration.
   */
  public final int resolveSlideDistance(Context context) {
    return slideDistance != UNSET_DISTANCE
        ? slideDistance
        : context
            .getResources()
            .getDimensionPixelSize(R.dimen.mtrl_transition_shared_axis_slide_distance);
  }

  /** Sets the slide distance in pixels. */
  public void setSlideDistance(@Px int distance) {
    // Zero is allowed; a negative value would flip the direction or, at -1, be mistaken for
    // UNSET_DISTANCE.
    if (distance < 0) {
      throw new IllegalArgumentException(
          "Slide distance must be positive. If attempting to reverse the "
              + "direction of the slide, use setSlideEdge(int) instead.");
    }

    this.slideDistance = distance;
  }

  /**
   * START and END in both builders depend on this check of the container's layout direction.
   */
  public static boolean isRtl(View view) {
    return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
  }

  public int getSlideEdge() {
    return slideEdge;
  }

  @Px
  public int getSlideDistance() {
    return slideDistance;
  }

  /** Sets the edge to use for the slide. */
  public void setSlideEdge(int slideEdge) {
    // Not validated here; an invalid edge only surfaces as an exception when an animator is
    // created.
    this.slideEdge = slideEdge;
  }

  /** Signifies the edge to use for the slide. */
  @Retention(RetentionPolicy.SOURCE)
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public @interface SlideEdge {}
}
