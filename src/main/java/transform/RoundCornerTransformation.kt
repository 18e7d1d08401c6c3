package transform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import coil.size.Size
import coil.transform.Transformation

/** Coil transformation that rounds the image's corners by radiusX and radiusY dp. */
class RoundCornerTransformation(
    context: Context,
    private val radiusX: Float,
    private val radiusY: Float,
) : Transformation {
    /**
     * Read once so radii in dp become pixels, so 8 dp at density 2.75 gives 22 px.
     */
    private val density = context.resources.displayMetrics.density

    /**
     * Coil keys cached results by this string, so instances with equal radii share cached output.
     */
    override val cacheKey = "${javaClass.name}-$radiusX-$radiusY"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // The output keeps the input's size and ignores the requested size. ARGB_8888 lets the cut
        // corners stay transparent.
        val output = Bitmap.createBitmap(input.width, input.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // With a rect that exactly covers the bitmap, CLAMP never has to extend the image.
            shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val rect = RectF(0f, 0f, input.width.toFloat(), input.height.toFloat())
        Canvas(output).drawRoundRect(rect, radiusX * density, radiusY * density, paint)
        return output
    }
}
