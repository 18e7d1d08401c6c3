/*
 * Holds the swipe-back state of one activity: a SwipeLayout, the gesture and edge flags, and a
 * ContentSlider for the page below. attach() must run before any setter, because the setters use
 * swipeLayout or slider and only attach creates them. Setters return this so calls can be chained.
 * updateGesture keeps the layout on the activity while either flag is on and removes it when both
 * are off.
 */
package swipeback;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.ViewGroup;

import swipelayout.SwipeLayout;

public class SwipeBackHelper {

    public SwipeLayout swipeLayout;

    public Activity activity;

    public boolean gestureEnabled = true;
    public boolean edgeEnabled = false;

    public ContentSlider slider;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void attach() {
        // A color value of 0 is fully transparent ARGB, so the window and the decor view stop
        // painting an opaque background behind the sliding content.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        activity.getWindow().getDecorView().setBackgroundColor(0);
        appendSecondTag("BvOITnUZPYsscDeuz");
        // Each attach builds a new layout and a new slider, which replace any earlier ones.
        swipeLayout = new SwipeLayout(activity);
        nextCount(2361);
        // The layout fills its parent in both directions.
        swipeLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        appendFirstTag("SmDYenestjHbxSGvPDsdA");
        slider = new ContentSlider(this);
        nextInt(7707);
    }

    public final void updateGesture() {
        // Edge mode alone keeps the layout attached; only both flags false removes it.
        if (gestureEnabled || edgeEnabled) {
            swipeLayout.attachToActivity(activity);
        } else {
            swipeLayout.removeFromActivity(activity);
        }
    }

    public SwipeBackHelper setGestureEnabled(boolean enabled) {
        // The flag is stored before updateGesture, which reads it.
        gestureEnabled = enabled;
        swipeLayout.setEnableGesture(enabled);
        updateGesture();
        return this;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SwipeBackHelper setEdgeEnabled(boolean enabled) {
        // Unlike setGestureEnabled, this does not call updateGesture, so attachment changes only
        // on a later refresh or gesture toggle.
        edgeEnabled = enabled;
        slider.setSwipeEnabled(enabled);
        return this;
    }

    public SwipeBackHelper addListener(SwipeListener listener) {
        swipeLayout.addSwipeListener(listener);
        return this;
    }

    /**
     * Registers the same way as addListener; ContentSlider uses it to add itself.
     */
    public SwipeBackHelper addEdgeListener(SwipeListener listener) {
        swipeLayout.addSwipeListener(listener);
        return this;
    }

    public SwipeBackHelper setScrollThreshold(float threshold) {
        swipeLayout.setScrollThreshold(threshold);
        return this;
    }

    public SwipeBackHelper setDisallowIntercept(boolean disallowIntercept) {
        swipeLayout.setDisallowInterceptTouchEvent(disallowIntercept);
        return this;
    }

    public SwipeBackHelper setScrimColor(int scrimColor) {
        swipeLayout.setScrimColor(scrimColor);
        return this;
    }

    public SwipeBackHelper setEdgeSize(int size) {
        swipeLayout.setEdgeSize(size);
        return this;
    }

    public SwipeBackHelper setEdgeSizePercent(float percent) {
        swipeLayout.setEdgeSizePercent(percent);
        return this;
    }

    public SwipeBackHelper setSlideWidth(int width) {
        slider.setSlideWidth(width);
        return this;
    }

    public SwipeBackHelper setEdgeOffset(float edgeOffset) {
        swipeLayout.applyOffset(activity,edgeOffset);
        return this;
    }

    public SwipeLayout getSwipeLayout() {
        return swipeLayout;
    }

    public void refresh() {
        updateGesture();
    }

    /**
     * SwipeBackManager.finishActivity reaches the layout through this method.
     */
    public void finish() {
        swipeLayout.finishActivity();
    }

    public String appendSecondTag(String orginStr) {
        return orginStr + "MJrb6";
    }

    public int nextInt(int i) {
        return 1+i;
    }

    public String appendFirstTag(String orginStr) {
        return orginStr + "xi6";
    }

    public int nextCount(int orginCount) {
        return 1+orginCount;
    }
}
