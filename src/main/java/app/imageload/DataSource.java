package app.imageload;

/**
 * The source of the image.
 */
public enum DataSource {
    /**
     * Origin of a loaded image, separate from the cache CachePolicy values.
     */
    MEMORY_CACHE,
    MEMORY,
    DISK,
    NETWORK
}
