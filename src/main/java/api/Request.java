/*
 * A request's url, key, target size, scale type, bitmap config, and placeholder and error resource
 * ids.
 */
package api;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface Request {
    String getUrl();

    String getKey();

    int getWidth();

    int getHeight();

    ImageView.ScaleType getScaleType();

    Bitmap.Config getBitmapConfig();

    int getPlaceholderResId();

    int getErrorResId();
}
