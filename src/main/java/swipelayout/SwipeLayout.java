/*
 * A FrameLayout that moves the window's first decor child under itself and drives it with a
 * ViewDragHelper. attachToActivity must run first, because content stays null until then and
 * tryCaptureView accepts only content. onInterceptTouchEvent admits a down only within edgeSize of
 * edgeOffset. The helper's callbacks then update scrollPercent, notify listeners and settle the
 * page at 0 or at full width. computeScroll keeps a settle moving, and drawChild paints the scrim
 * to the left of the page.
 */
package swipelayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

import swipeback.SwipeListener;

/**
 * Wraps an activity's content and lets a drag that starts at the left edge slide the page to the
 * right; past the threshold the page leaves the screen and the activity finishes.
 */
public class SwipeLayout extends FrameLayout {
    public final List<SwipeListener> listeners = new ArrayList<>();
    public final ViewDragHelper dragHelper;
    public Activity activity;
    public View content;
    public boolean enableGesture = true;
    public boolean disallowIntercept;
    /**
     * This is a fraction of the width the page must pass on release to leave. On a 1080 px width,
     * 0.3 means beyond 324 px.
     */
    public float scrollThreshold = 0.3f;
    public float scrollPercent;
    /**
     * ARGB colour whose top byte, 0x99, is the scrim's alpha at rest; drawChild fades it as the
     * page moves.
     */
    public int scrimColor = 0x99000000;
    public int edgeSize;
    public float edgeOffset;

    public SwipeLayout(Context context) {
        super(context);
        // Converts 20 dp to pixels, so a density of 3 gives 60 px.
        edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == content;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the page between its rest position and one full width to the right, so
                // leftward drags stop at 0.
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // The zero check covers the time before layout. For example, a left of 540 on a
                // 1080 px width gives 0.5.
                scrollPercent = getWidth() == 0 ? 0 : (float) left / getWidth();
                // Iterates over a copy so a listener can add or remove listeners inside its
                // callback.
                for (SwipeListener listener : new ArrayList<>(listeners)) {
                    listener.onScrollStateChange(scrollPercent, dragHelper.getViewDragState());
                }
                invalidate();
                // Reaching full width finishes the activity with no exit animation. The
                // isFinishing check stops later position updates from finishing it again.
                if (scrollPercent >= 1 && activity != null && !activity.isFinishing()) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Any rightward fling sends the page off whatever the distance. Otherwise the page
                // must be past scrollThreshold, or it settles back to 0.
                boolean over = xvel > 0 || scrollPercent > scrollThreshold;
                if (over) {
                    for (SwipeListener listener : new ArrayList<>(listeners)) {
                        listener.onScrollOverThreshold();
                    }
                }
                // settleCapturedViewAt only starts the motion; computeScroll carries it on frame
                // by frame.
                dragHelper.settleCapturedViewAt(over ? getWidth() : 0, 0);
                invalidate();
            }
        });
    }

    public void attachToActivity(Activity activity) {
        this.activity = activity;
        // When already attached, only the activity reference is updated and nothing is moved.
        if (getParent() != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Moves the decor's first child under this layout and then adds this layout to the decor,
        // so the whole page becomes the draggable child.
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    public void removeFromActivity(Activity activity) {
        if (getParent() == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Undoes attachToActivity, putting content back as the decor's last child.
        removeView(content);
        decor.removeView(this);
        decor.addView(content);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void addSwipeListener(SwipeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    public void setScrollThreshold(float threshold) {
        scrollThreshold = threshold;
    }

    public void setDisallowInterceptTouchEvent(boolean disallow) {
        disallowIntercept = disallow;
    }

    public void setScrimColor(int color) {
        scrimColor = color;
        invalidate();
    }

    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    public void setEdgeSizePercent(float percent) {
        // A fraction of the display width, so 0.1 on a 1080 px wide display gives 108 px.
        edgeSize = (int) (getResources().getDisplayMetrics().widthPixels * percent);
    }

    /**
     * Moves the edge that starts a drag this far in from the left of the activity's window.
     */
    public void applyOffset(Activity activity, float offset) {
        // onInterceptTouchEvent subtracts this from the down's x before the edge test.
        edgeOffset = offset;
    }

    /**
     * Slides the page off to the right; the activity finishes when it is gone.
     */
    public void finishActivity() {
        // smoothSlideViewTo returns false when there is nothing to move, and then the activity
        // finishes directly. Otherwise the settle ends at full width, where onViewPositionChanged
        // finishes it.
        if (content != null && dragHelper.smoothSlideViewTo(content, getWidth(), 0)) {
            invalidate();
        } else if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableGesture || disallowIntercept) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // With edgeOffset 30 and edgeSize 60, a down at x 50 becomes 20 and is accepted, while
            // x 100 becomes 70 and is passed on to the children.
            float x = event.getX() - edgeOffset;
            if (x < 0 || x > edgeSize) {
                return false;
            }
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                listener.onEdgeTouch();
            }
        }
        // Later events of an accepted gesture go to the helper, which decides when dragging
        // actually begins.
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture's events coming here.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances a settle started by onViewReleased or finishActivity by one step, and asks for
        // another frame until it ends.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == content && scrollPercent > 0) {
            // Scales the scrim's alpha byte by the share of the page still in place. For example,
            // 0x99 (153) at scrollPercent 0.4 gives 91.
            int alpha = (int) (((scrimColor >>> 24) & 0xFF) * (1 - scrollPercent));
            canvas.save();
            // Clips to the strip between the window's left side and the page's left edge, so only
            // the uncovered area is darkened.
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            canvas.drawColor(alpha << 24 | (scrimColor & 0xFFFFFF));
            canvas.restore();
        }
        return result;
    }
}
