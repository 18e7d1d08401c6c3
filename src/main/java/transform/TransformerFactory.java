/*
 * Builds the default Transformer as two BitmapFactory passes over the same bytes. The first pass
 * reads only the dimensions, and the second decodes with a sample size chosen from them.
 */
package transform;

import api.Transformer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import imaging.BitmapLoader;

public class TransformerFactory {
    /**
     * Decodes with BitmapFactory, sampled down by powers of two while the image stays at least the
     * loader's width and height (0 means no bound).
     */
    public static Transformer create() {
        return new Transformer() {
            @Override
            public Bitmap transform(byte[] data, BitmapLoader loader) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                int sample = 1;
                // For example, a 4000×3000 image with a 500×0 target doubles while 4000/(2·sample)
                // ≥ 500, stopping at 8 for 500 px. A 0×0 target keeps 1.
                while ((loader.width > 0 || loader.height > 0) && (loader.width <= 0 || options.outWidth / (sample * 2) >= loader.width)
                        && (loader.height <= 0 || options.outHeight / (sample * 2) >= loader.height)) {
                    sample *= 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sample;
                // loader.config sets the pixel format of the decoded bitmap.
                options.inPreferredConfig = loader.config;
                return BitmapFactory.decodeByteArray(data, 0, data.length, options);
            }
        };
    }
}
