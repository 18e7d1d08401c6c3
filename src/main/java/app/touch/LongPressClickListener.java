/*
 * Tells a long press apart from a drag on a view and reports each to an InteractViewContainer.
 * ACTION_DOWN records the time, clears the moved flag and calls container.OooO0o0(). A move of 10
 * dip or more on either axis marks the gesture as moved and calls container.OooO0o(). On
 * ACTION_UP, an unmoved press held 1500 ms or more starts the listener, and a shorter one calls
 * container.OooO0o() instead.
 */
package app.touch;

import app.lifecycle.ContextUtils;

import render.util.DisplayUtils;

import guide.Startable;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractViewContainer;

public class LongPressClickListener implements View.OnTouchListener {
    public float downX;
    public float downY;
    public long downTime;
    public Startable listener;
    public boolean moved;
    public InteractViewContainer container;

    public LongPressClickListener(InteractViewContainer container, Startable listener) {
        this.container = container;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                moved = false;

                downX = event.getX();
                downY = event.getY();
                container.OooO0o0();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                // The 10 dip limit is turned into pixels by DisplayUtils.dipToPx and compared with
                // view-local getX/getY pixels. The check runs on every MOVE event, so
                // container.OooO0o() can be called many times during one drag.
                if (Math.abs(currentX - downX) < DisplayUtils.dipToPx(ContextUtils.getContext(), 10.0F)
                        && Math.abs(currentY - downY) < DisplayUtils.dipToPx(ContextUtils.getContext(), 10.0F)) {
                    break;
                } else {
                    moved = true;
                    container.OooO0o();
                    break;
                }
            case MotionEvent.ACTION_UP:
                if (moved) {
                    // moved stays set until the next ACTION_DOWN, and returning false here leaves
                    // this UP event unconsumed.
                    return false;
                }
                long currentTime = System.currentTimeMillis();
                // 按住至少 1500 毫秒才触发回调
                if (currentTime - downTime >= 1500L) {
                    if (listener != null) {
                        listener.start();
                    }
                } else {
                    container.OooO0o();
                }
        }
        // Returning true for ACTION_DOWN consumes it, which is what lets the MOVE and UP events of
        // the same gesture reach this listener.
        return true;
    }
}
