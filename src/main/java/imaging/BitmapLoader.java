package imaging;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * How a request's bitmap is decoded and shown.
 */
public class BitmapLoader {
    public static ImageView.ScaleType defaultScaleType = ImageView.ScaleType.CENTER_INSIDE;
    public static Bitmap.Config defaultConfig = Bitmap.Config.ARGB_8888;

    public final int width;
    public final int height;
    public final ImageView.ScaleType scaleType;
    public final Bitmap.Config config;
    public final int placeholderResId;
    public final int errorResId;

    public BitmapLoader(int width, int height, ImageView.ScaleType scaleType, Bitmap.Config config, int placeholderResId, int errorResId) {
        this.width = width;
        this.height = height;
        this.scaleType = scaleType;
        this.config = config;
        this.placeholderResId = placeholderResId;
        this.errorResId = errorResId;
    }

    /**
     * Decoder for hidden strings that no file holds: returns its argument unchanged.
     */
    public static String xorChars(String s) {
        return s;
    }
}
