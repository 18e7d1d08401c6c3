/*
 * Starts the listener on a tap, meaning a gesture whose MOVE events and final UP stay within slop
 * pixels of the down point on both axes. Any MOVE beyond slop marks the gesture as moved, and the
 * UP event then declines it and clears the flag.
 */
package app.touch;

import guide.Startable;

import android.view.MotionEvent;
import android.view.View;

public class TapClickListener implements View.OnTouchListener {
    /**
     * This field is static, so changing it changes the slop for every instance.
     */
    public static int slop = 10;
    public float downX;
    public float downY;
    public boolean moved;
    public Startable listener;

    public TapClickListener(Startable listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // moved is not cleared here. It is cleared on CANCEL and on UP, so it is already
                // false when the next gesture starts.
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                if (Math.abs(currentX - downX) < slop && Math.abs(currentY - downY) < slop) {
                    break;
                } else {
                    moved = true;
                    break;
                }

            case MotionEvent.ACTION_CANCEL:
                moved = false;
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    moved = false;
                    return false;
                }
                // currentX and currentY are locals declared in the MOVE case. Locals in a switch
                // share the whole switch block's scope, so UP assigns new values to them here.
                currentX = event.getX();
                currentY = event.getY();
                // For a down at 50,50 and an up at 58,53, both differences are under 10, so the
                // listener starts.
                if (Math.abs(currentX - downX) < slop && Math.abs(currentY - downY) < slop ) {
                    if (listener != null) {
                        listener.start();
                    }
                } else {
                    moved = false;
                }

                break;
        }
        return true;
    }
}
