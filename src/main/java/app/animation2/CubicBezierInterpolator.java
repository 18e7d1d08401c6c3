/*
 * Maps animation progress to an eased value on a cubic Bézier curve that runs from (0,0) to (1,1)
 * and is shaped by two control points. getInterpolation scans sampled curve parameters for the
 * first one whose x reaches the progress, then returns that parameter's y. hintIndex keeps the
 * last match between calls, so rising progress resumes the scan instead of restarting it.
 */
package app.animation2;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class CubicBezierInterpolator implements Interpolator {

    public final PointF cp1;

    public final PointF cp2;

    /**
     * Gives one coordinate of the curve in Bernstein form, with the end control values fixed at 0
     * and 1. For example, t = 0.5 with cp1 = cp2 = 0.5 gives 0.1875 + 0.1875 + 0.125 = 0.5.
     */
    public static double cubicBezier(double t, double cp1, double cp2) {
        double mt = 1.0d - t;
        double t2 = t * t;
        return mt * mt * 3.0d * t * cp1 + mt * 3.0d * t2 * cp2 + t2 * t;
    }

    public int hintIndex = 0;
    public float startOffset = 0.f;

    public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        this.cp1 = new PointF();
        this.cp2 = new PointF();
        cp1.x = x1;
        cp1.y = y1;
        cp2.x = x2;
        cp2.y = y2;
    }

    @Override
    public float getInterpolation(float progress) {
        if (progress < (float) hintIndex) {
            hintIndex = 0;
        }
        float l = progress;
        int i;
        // Steps through 4096 samples of the curve, resuming from the last match
        for (i = hintIndex; i < 4096; ++i) {

            l = (float) (i) / 4096.0f;
            if(cubicBezier(l, cp1.x, cp2.x) >= progress) {
                hintIndex = i;
                break;
            }
        }

        // If no sample reaches progress, l keeps the last sample value, 4095/4096, and that
        // sample's y is returned. Progress 1.0 is one such case.
        return (float) cubicBezier(l, cp1.y, cp2.y);
    }
}
