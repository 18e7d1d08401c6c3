/*
 * Supplies a Bitmap's config, or ARGB_8888 when it reports none.
 */
package app.raltara.theme

import android.graphics.Bitmap

internal val Bitmap.safeConfig: Bitmap.Config
    get() = config ?: Bitmap.Config.ARGB_8888
