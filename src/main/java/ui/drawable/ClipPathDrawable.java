/*
 * Draws gradient content and then erases whatever the clip path covers, so shapes added to the
 * path become transparent holes. Subclasses override drawContent to draw something else through
 * the same erase step.
 */
package ui.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * Gradient drawable whose content is cleared wherever the clip path covers it.
 */
public class ClipPathDrawable extends GradientDrawable {
    public Path clipPath = new Path();
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipPathDrawable() {
        super();
        // Opaque white gives the layer paint full alpha, so the offscreen layer is composited back
        // without fading.
        maskPaint.setColor(0xffffffff);
    }

    public ClipPathDrawable(GradientDrawable.Orientation orientation, @ColorInt int[] colors) {
        super(orientation, colors);
        maskPaint.setColor(0xffffffff);
    }

    public void addClipRect(int left, int top, int right, int bottom) {
        clipPath.addRect(left, top, right, bottom, Path.Direction.CW);
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (null == clipPath || clipPath.isEmpty()) {
            drawContent(canvas);
            return;
        }
        final int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), maskPaint, Canvas.ALL_SAVE_FLAG);
        drawContent(canvas);
        // Drawing into an offscreen layer lets CLEAR erase only this drawable's pixels under the
        // path, not the canvas behind it. The mode is removed afterwards so later uses of
        // maskPaint draw normally.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPath(clipPath, maskPaint);
        maskPaint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }

    public void drawContent(Canvas canvas) {
        super.draw(canvas);
    }
}
