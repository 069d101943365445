package app.imageload;

/**
 * An {@link ImageSource.Key} holding a {@link String}.
 */
public final class StringKey extends ImageSource.Key {

    /**
     * Stored as given; a null key is not rejected here.
     */
    private final String key;

    public StringKey(String key) {
        this.key = key;
    }

}
