/*
 * Produces a blurred copy of a bitmap with RenderScript's intrinsic blur, working on a copy shrunk
 * to a fifth of the size so there are fewer pixels to blur. Any failure yields null, and the
 * finally block destroys the allocations and the RenderScript context on every path.
 */
package render.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.RequiresApi;

public class BlurUtils {
    @RequiresApi(api = 17)
    public static Bitmap blurBitmap(Context context, Bitmap bmp, int radius) {
        RenderScript rs = null;
        Allocation tmpIn = null;
        Allocation tmpOut = null;
        try {
            // Shrinks each side to a fifth: a 1000 by 500 bitmap becomes 200 by 100, and the
            // result stays at that reduced size.
            float scaleFactor = 0.2f;
            Bitmap overlay = Bitmap.createScaledBitmap(
                    bmp, Math.round(bmp.getWidth() * scaleFactor),
                    Math.round(bmp.getHeight() * scaleFactor), false);
            // An output bitmap of the same size as the shrunk input, which the blur writes into.
            Bitmap blurred = Bitmap.createBitmap(overlay);
            rs = RenderScript.create(context);
            // No context means no blur, reported as null like any other failure.
            if (rs == null) {
                return null;
            }
            // U8_4 is four 8-bit channels per pixel, matching ARGB_8888 bitmaps.
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(
                    rs, Element.U8_4(rs));
            tmpIn = Allocation.createFromBitmap(rs, overlay);
            tmpOut = Allocation.createFromBitmap(rs, blurred);
            // RenderScript's blur accepts radii above 0 and up to 25; any other value throws,
            // which the catch below turns into a null result.
            theIntrinsic.setRadius(radius);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            // Copies the blurred pixels from the allocation back into the bitmap that is returned.
            tmpOut.copyTo(blurred);
            return blurred;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (tmpIn != null) {
                tmpIn.destroy();
            }
            if (tmpOut != null) {
                tmpOut.destroy();
            }
            if (rs != null) {
                rs.destroy();
            }
        }
        return null;
    }
}
