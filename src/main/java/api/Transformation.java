/*
 * Maps one bitmap to another, as set on a request builder.
 */
package api;

import android.graphics.Bitmap;

public interface Transformation {
    Bitmap transform(Bitmap bitmap);
}
