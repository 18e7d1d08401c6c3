/*
 * Decides on ACTION_UP whether a touch should start the listener. It uses raw screen coordinates
 * so the down point can be tested against the container's on-screen rectangle. The container is
 * stored by a posted runnable, and its bounds are read again on each ACTION_DOWN. A touch that
 * began outside the container is declined. A movement of at least minDistance on either axis
 * starts the listener, and a smaller one starts it only if it was quick or nearly still.
 */
package app.touch;

import guide.Startable;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.SoftReference;

import app.log.Logger;

/** 过滤掉容器区域外的无效点击 **/
public class SplashTouchListener implements View.OnTouchListener {

    public Startable listener;
    public float downRawX;
    public float downRawY;

    /**
     * defaultSlop is static, so it is set before any instance exists and minDistance starts at 10.
     * The constructor replaces it only with a positive value.
     */
    public int minDistance = defaultSlop;
    public static int defaultSlop = 10;
    /**
     * This holds null until the posted runnable runs, so until then getViewBounds returns an empty
     * RectF.
     */
    public SoftReference<ViewGroup> containerRef = new SoftReference<ViewGroup>(null);
    public RectF touchBounds = new RectF();
    public long downTime = 0L;

    public final int clickTimeoutMs = 200;
    public final int clickSlop = 3;

    public SplashTouchListener(Startable listen, int minDistance, final ViewGroup container) {
        this.listener = listen;
        if (minDistance > 0) {
            this.minDistance = minDistance;
        }
        if (container != null) {
            container.post(new Runnable() {
                @Override
                public void run() {

                    containerRef = new SoftReference<ViewGroup>(container);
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
                touchBounds = getViewBounds(containerRef.get());
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                // touchBounds is never null after a DOWN event. An empty RectF contains no point,
                // so while the container is missing, every UP event is declined here.
                if (touchBounds != null && !touchBounds.contains(downRawX, downRawY)) {
                    return false;
                }
                float currentRawX = event.getRawX();
                float currentRawY = event.getRawY();

                float diffX = Math.abs(currentRawX - downRawX);
                float diffY = Math.abs(currentRawY - downRawY);

                // Here minDistance is raw pixels on both axes. With 10, moving 80 px across and
                // 4 px down is a swipe, not a tap.
                if (diffX < minDistance && diffY < minDistance) {
                    long diffdowntime = System.currentTimeMillis() - downTime;
                    Logger.logInfoTagged("limittouch", "d:" + diffdowntime + " a:" + diffX + " b:" + diffY);

                    // With minDistance at 10, a touch with diffX 5 and diffY 2 that lasts 300 ms
                    // starts nothing. It is not under 200 ms, and 5 is not under clickSlop 3.
                    if ((diffdowntime < 200 || (diffX < clickSlop && diffY < clickSlop))
                            && listener != null) {
                        listener.start();
                    }
                } else if (listener != null) {
                    listener.start();
                }
                break;
        }
        // Consuming ACTION_DOWN is what lets the later UP event of the gesture reach this
        // listener.
        return true;
    }
}
