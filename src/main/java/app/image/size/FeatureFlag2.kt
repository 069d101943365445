package app.image.size

/**
 * Resolves the [Size2] an image is loaded at (FixedSizeProvider, ScreenSizeProvider, ViewSizeResolver).
 */
interface FeatureFlag2 {
    suspend fun resolveSize(): Size2
}
