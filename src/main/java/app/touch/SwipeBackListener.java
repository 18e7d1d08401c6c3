/*
 * Detects a rightward swipe. ACTION_DOWN records x and clears moved. ACTION_MOVE keeps the latest
 * x and marks the gesture moved once it is more than 10 px from the start. ACTION_UP starts the
 * listener if the swipe went right and its length, converted by DisplayUtils.pxToDip, exceeds
 * minDistance.
 */
package app.touch;

import app.lifecycle.ContextUtils;

import render.util.DisplayUtils;

import guide.Startable;

import android.view.MotionEvent;
import android.view.View;

public class SwipeBackListener implements View.OnTouchListener {
    public Startable listener;
    public float downX;
    public float currentX;
    public int minDistance = 5;
    public boolean moved;

    public SwipeBackListener(Startable listener) {
        this(listener,5);
    }

    public SwipeBackListener(Startable listener,int minDistance) {
        this.listener = listener;
        // A zero or negative value keeps the default of 5.
        if (minDistance >0){
            this.minDistance = minDistance;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                if (Math.abs(currentX - downX) > 10) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    return false;
                }
                // currentX holds the last MOVE position, not the UP position. The moved flag
                // ensures at least one MOVE event set it during this gesture.
                float moveLength = Math.abs(currentX - downX);

                int length = DisplayUtils.pxToDip(ContextUtils.getContext(), moveLength);
                // For a down at 100 and a last move at 160, pxToDip(60) must exceed minDistance. A
                // last move at 40 is leftward and starts nothing.
                if (currentX > downX && length > minDistance && listener != null) {
                    listener.start();
                }
                break;
        }
        return true;
    }
}
