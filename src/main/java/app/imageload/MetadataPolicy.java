package app.imageload;

/**
 * Defines what image metadata (e.g. EXIF) should be respected.
 */
public enum MetadataPolicy{
    /**
     * All image metadata will be ignored.
     */
    IGNORE,
    /**
     * Image metadata will be respected only for a fixed set of MIME types.
     */
    RESPECT_PERFORMANCE,
    /**
     * All image metadata will be respected.
     */
    RESPECT_ALL
}
