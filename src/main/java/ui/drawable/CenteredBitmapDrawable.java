/*
 * Draws a bitmap scaled and centred so it fills the drawable's bounds, recomputing the source
 * window whenever the bounds change. Drawing goes through the parent's clip-path erase, which may
 * use another drawable's path.
 */
package ui.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws a bitmap cropped around its centre to fill the bounds, optionally sharing another drawable's clip path.
 */
public class CenteredBitmapDrawable extends ClipPathDrawable {

    public final Rect srcRect = new Rect();
    public final Bitmap bitmap;
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Passing another drawable shares its Path object, so clip rects later added to either
     * drawable affect both. With null, this drawable keeps its own empty path.
     */
    public CenteredBitmapDrawable(Bitmap bitmap, ClipPathDrawable drawable) {
        this.bitmap = bitmap;
        if (null != drawable) {
            clipPath = drawable.clipPath;
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int outHeight = bounds.height();
        int outWidth = bounds.width();
        int srcHeight = bitmap.getHeight();
        int srcWidth = bitmap.getWidth();
        srcRect.set(0, 0, srcWidth, srcHeight);
        // A bitmap smaller than the bounds on either side gets a source window with the bounds'
        // aspect ratio, which is then stretched up. For example, a 100x100 bitmap into 200x100
        // bounds gives srcHeight 50 and the window (0,25,100,75).
        if (srcHeight < outHeight || srcWidth < outWidth) {
            float scale = Math.max(outWidth * 1f / srcWidth, outHeight * 1f / srcHeight);
            //is fitWidth ?
            if (scale > outHeight * 1f / srcHeight) {
                srcHeight = (int) (outHeight * 1f / outWidth * srcWidth);
                srcRect.top = (srcRect.bottom - srcRect.top - srcHeight) / 2;
                srcRect.bottom = srcRect.top + srcHeight;
            } else {
                srcWidth = (int) (outWidth * 1f / outHeight * srcHeight);
                srcRect.left = (srcRect.right - srcRect.left - srcWidth) / 2;
                srcRect.right = srcRect.left + srcWidth;
            }
        } else {
            //centerCrop
            if (srcRect.width() > outWidth) {
                // Otherwise a window the size of the bounds is taken from the centre at 1:1
                // pixels. For example, a 300x200 bitmap into 100x100 bounds gives the window
                // (100,50,200,150).
                srcRect.left = (srcRect.right - srcRect.left - outWidth) / 2;
                srcRect.right = srcRect.left + outWidth;
            }
            if (srcRect.height() > outHeight) {
                srcRect.top = (srcRect.bottom - srcRect.top - outHeight) / 2;
                srcRect.bottom = srcRect.top + outHeight;
            }
        }
    }

    @Override
    public void drawContent(Canvas canvas) {
        canvas.drawBitmap(bitmap, srcRect, getBounds(), bitmapPaint);
    }
}
