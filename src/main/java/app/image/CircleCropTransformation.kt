/*
 * Cuts a bitmap to a circle for Coil: the shorter side sets a square output, a circle is filled on
 * it, and the input is drawn over it, centred.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import coil.size.Size
import coil.transform.Transformation

/** A bitmap without a config is drawn as ARGB_8888. */
private val Bitmap.safeConfig: Bitmap.Config
    get() = config ?: Bitmap.Config.ARGB_8888

/**
 * Crops the given bitmap into a circle
 */
class CircleCropTransformation : Transformation {

    override val cacheKey: String = CircleCropTransformation::class.java.name

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val minSize = Math.min(
            input.width,
            input.height
        )
        val r = minSize / 2f
        val output = Bitmap.createBitmap(minSize, minSize, input.safeConfig)
        val canvas = Canvas(output)
        canvas.drawCircle(r, r, r, paint)
        // SRC_IN keeps input pixels only where the circle is already opaque.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // For a 300x200 input, minSize is 200 and r is 100, so the input is drawn at (-50, 0) and
        // 50 pixels are lost on each side.
        canvas.drawBitmap(input, r - input.width / 2f, r - input.height / 2f, paint)
        return output
    }

    /**
     * All instances are equal, like the fixed cacheKey.
     */
    override fun equals(other: Any?) = other is CircleCropTransformation

    override fun hashCode() = CircleCropTransformation::class.java.hashCode()
}
