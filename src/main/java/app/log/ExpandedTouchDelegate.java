/*
 * Forwards touches to a delegate view. A press must start inside the original bounds, but may then
 * drift into a margin of one touch slop on every side without being lost. Moves, lifts and cancels
 * are forwarded only while a press is active. Each forwarded event is moved to the delegate's
 * center or far outside it before dispatch.
 */
package app.log;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

public class ExpandedTouchDelegate extends TouchDelegate {
    public Rect originalRect;
    public Rect expandedRect;
    public int touchSlop;
    public boolean pressed;
    public View delegateView;

    public ExpandedTouchDelegate(Rect bounds, View delegateView) {
        super(bounds, delegateView);
        this.originalRect = bounds;
        Context ctx = delegateView.getContext();
        ViewConfiguration cfg = ViewConfiguration.get(ctx);
        this.touchSlop = cfg.getScaledTouchSlop();
        // Grown once here by the touch slop on each side, e.g. bounds (100,100,200,200) with slop
        // 8 become (92,92,208,208). originalRect holds the caller's Rect object itself, so later
        // edits to it change the down test but not this rectangle.
        this.expandedRect = new Rect(bounds);
        this.expandedRect.inset(-touchSlop, -touchSlop);
        this.delegateView = delegateView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        boolean handled = false;
        boolean leftPressed  = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (originalRect.contains(x, y)) {
                    pressed = true;
                    handled = true;
                } else {
                    pressed = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                handled = pressed;
                if (handled) {
                    leftPressed = expandedRect.contains(x, y);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // CANCEL leaves leftPressed true, so it is delivered at the delegate's center
                // before the press is cleared.
                handled = pressed;
                pressed = false;
                break;
        }
        if (handled) {
            View delegate = delegateView;
            if (leftPressed) {
                int w2 = delegate.getWidth() / 2;
                int h2 = delegate.getHeight() / 2;
                event.setLocation(w2, h2);
            } else {
                // Move the event well outside the view so it is not treated as a press
                int outer = -touchSlop * 2;
                event.setLocation(outer, outer);
            }
            if (delegate.getVisibility() == View.VISIBLE) {
                return delegate.dispatchTouchEvent(event);
            }
            return false;
        }
        return false;
    }
}
