/*
 * Detects an upward swipe. ACTION_DOWN records y and clears moved. ACTION_MOVE keeps the latest y
 * and marks the gesture moved once it is more than 10 px from the start. ACTION_UP starts the
 * listener if the movement went up and its length, converted by DisplayUtils.pxToDip, exceeds
 * minDistance.
 */
package app.touch;

import app.lifecycle.ContextUtils;

import render.util.DisplayUtils;

import guide.Startable;

import android.view.MotionEvent;
import android.view.View;

/**
 * 向上滑动超过指定距离时触发回调
 */
public class VerticalSwipeListener implements View.OnTouchListener {
    public Startable listener;
    /**
     * minDistance is stored exactly as given, with no default and no check that it is positive.
     */
    public int minDistance;
    public boolean moved;
    public float downY, currentY;

    public VerticalSwipeListener(Startable listener, int minDistance) {
        this.listener = listener;
        this.minDistance = minDistance;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = event.getY();
                if (Math.abs(currentY - downY) > 10) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // If no MOVE event went beyond 10 px, the UP event is left unconsumed.
                    return false;
                }
                float moveLength = Math.abs(currentY - downY);

                int length = DisplayUtils.pxToDip(ContextUtils.getContext(), moveLength);
                // View y grows downward, so a negative difference means upward. For a down at 500
                // and a last move at 380, the difference is -120, and pxToDip(120) must exceed
                // minDistance.
                if (currentY - downY < 0 && length > minDistance && listener != null) {
                    listener.start();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
