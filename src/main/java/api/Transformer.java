package api;

import android.graphics.Bitmap;

import imaging.BitmapLoader;

/**
 * Turns fetched bytes into a bitmap sized and configured as the loader says.
 */
public interface Transformer {
    Bitmap transform(byte[] data, BitmapLoader loader);
}
