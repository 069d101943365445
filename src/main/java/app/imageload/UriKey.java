package app.imageload;

import android.net.Uri;

/**
 * An {@link ImageSource.Key} holding a {@link Uri}.
 */
public final class UriKey extends ImageSource.Key {

    /**
     * Stored as given; a null uri is not rejected here.
     */
    private final Uri uri;

    public UriKey(Uri uri) {
        this.uri = uri;
    }
}
