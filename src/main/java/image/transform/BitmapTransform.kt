/*
 * A base class for suspending bitmap transforms whose identity is their cacheKey. Two instances
 * with equal keys compare equal and share a hash code.
 */
package image.transform

import android.graphics.Bitmap
import options.TransformOptions

abstract class BitmapTransform {
    abstract val cacheKey: String
    abstract suspend fun transform(input: Bitmap, options: TransformOptions): Bitmap
    override fun equals(other: Any?): Boolean = this === other || (other is BitmapTransform && cacheKey == other.cacheKey)
    override fun hashCode(): Int = cacheKey.hashCode()
    override fun toString(): String = "${this::class.simpleName}(cacheKey=$cacheKey)"
}
