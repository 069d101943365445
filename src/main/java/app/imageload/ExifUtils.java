/*
 * Helpers that decide how image orientation metadata is handled: whether an Orientation turns the
 * image at all or by a quarter turn, and whether a MetadataPolicy applies to a given MIME type.
 */
package app.imageload;

import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.g0_2;

public abstract class ExifUtils {
    private static final Set exifMimeTypes;

    public static final boolean isRotated(Orientation orientation) {
        // Any positive degree count counts as rotated, and 0 does not.
        return orientation.getDegrees() > 0;
    }

    public static final boolean isSidewaysRotation(Orientation orientation) {
        // 90 and 270 degrees swap width and height; 180 does not.
        return orientation.getDegrees() == 90 || orientation.getDegrees() == 270;
    }

    public static final boolean shouldRespectMetadata(MetadataPolicy policy, String mimeType) {
        switch (policy) {
            case IGNORE:
                return false;
            case RESPECT_PERFORMANCE:
                // Only the JPEG, WebP, HEIC and HEIF types from the static set qualify, and a null
                // MIME type gives false.
                return mimeType != null && exifMimeTypes.contains(mimeType);
            case RESPECT_ALL:
                return true;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    static {
        Set mimeTypes = g0_2.j(new String[]{"image/jpeg", "image/webp", "image/heic", "image/heif"});
        exifMimeTypes = mimeTypes;
    }
}
