/*
 * Image helpers for Android bitmaps: downscaling with a matrix, decoding a Base64 string into a
 * bitmap, and encoding a bitmap as PNG bytes. Failures in scaling and decoding come back as null
 * results rather than exceptions.
 */
package app.log;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null) {
            return null;
        } else if (newWidth <= 0 || newHeight <= 0) {
            return bitmap;
        }
        try {
            Bitmap result = bitmap;
            int width = result.getWidth();
            int height = result.getHeight();
            // Scales only when both targets are smaller than the source. For example, 400x200 to
            // 200x100 gives factors 0.5 and 0.5; if either side would stay the same or grow, the
            // original bitmap is returned unchanged.
            if (newWidth < width && newHeight < height) {
                Matrix matrix = new Matrix();
                float scaleWidth = (float) newWidth / (float) width;
                float scaleHeight = (float) newHeight / (float) height;
                matrix.postScale(scaleWidth, scaleHeight);
                result = Bitmap.createBitmap(result, 0, 0, width, height, matrix, true);
            }
            return result;
        } catch (Throwable e) {
            Logger.logInfo(e.getMessage());
            return null;
        }
    }

    public static Bitmap decodeBase64Bitmap(String base64) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        try {
            // Flag 0 selects default Base64 decoding; bad Base64 or undecodable image data leaves
            // the result null.
            byte[] data = Base64.decode(base64, 0);
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Throwable ignored) {
        }
        return bitmap;
    }

    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bitmap.getByteCount());
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

}
