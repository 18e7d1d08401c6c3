/*
 * Follows the same tap and swipe test as SplashTouchListener, but takes its bounds from a child of
 * the container. That child is looked up by the resource name "tt_splash_unlock_btn" in a runnable
 * posted to the container. A small movement starts the listener when it was quick or nearly still.
 * A larger movement starts it only when it went right and its horizontal length, converted by
 * DisplayUtils.pxToDip, exceeds minDistance.
 */
package app.touch;

import app.lifecycle.ContextUtils;

import render.util.DisplayUtils;

import guide.Startable;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.SoftReference;

import app.log.ResourceUtil;

public class SplashUnlockTouchListener implements View.OnTouchListener {

    public Startable listener;
    public float downRawX;
    public float downRawY;

    public int minDistance = defaultSlop;
    public static int defaultSlop = 10;
    public SoftReference<View> viewRef = new SoftReference<View>(null);
    public RectF touchBounds = new RectF();
    public long downTime = 0L;

    public final int clickTimeoutMs = 200;
    public final int clickSlop = 3;

    public SplashUnlockTouchListener(Startable listen, int minDistance, final ViewGroup container) {
        this.listener = listen;
        if (minDistance > 0) {
            this.minDistance = minDistance;
        }
        if (container != null) {
            container.post(new Runnable() {
                @Override
                public void run() {

                    // If no view has this id, the reference holds null, so the bounds stay empty
                    // and every UP event is declined.
                    View view = container.findViewById(ResourceUtil.getResourceId(container.getContext(), "tt_splash_unlock_btn"));
                    viewRef = new SoftReference<View>(view);
                }
            });
        }
    }

    public final RectF getViewBounds(View view) {
        if (view == null) {
            return new RectF();
        }
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        RectF rectF = new RectF(pos[0], pos[1], pos[0] + view.getWidth(), pos[1] + view.getHeight());
        return rectF;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The bounds are read again on each DOWN event because the button may have moved
                // on screen since the last gesture.
                touchBounds = getViewBounds(viewRef.get());
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                if (touchBounds != null && !touchBounds.contains(downRawX, downRawY)) {
                    // A press that began outside the button is left unconsumed and does not start
                    // the listener.
                    return false;
                }
                float currentRawX = event.getRawX();
                float currentRawY = event.getRawY();

                float diffX = Math.abs(currentRawX - downRawX);
                float diffY = Math.abs(currentRawY - downRawY);
                // The first branch below compares raw pixels with minDistance, but this branch
                // compares the pxToDip-converted horizontal distance with the same value.
                int length = DisplayUtils.pxToDip(ContextUtils.getContext(), Math.abs(currentRawX - downRawX));

                // Under minDistance px on both axes counts as a tap. For example, moving from
                // 100,100 to 180,104 is a swipe, not a tap.
                if (diffX < minDistance && diffY < minDistance) {
                    long diffdowntime = System.currentTimeMillis() - downTime;
                    // Inside the slop, a shift of 5 px held for 300 ms starts nothing. It is not
                    // under 200 ms, and 5 is not under clickSlop 3.
                    if (diffdowntime < 200 || (diffX < clickSlop && diffY < clickSlop)) {
                        if (listener != null) {
                            listener.start();
                        }
                    }
                } else if (currentRawX > downRawX && length > minDistance) {
                    if (listener != null) {
                        listener.start();
                    }
                }
                break;
        }
        return true;
    }
}
