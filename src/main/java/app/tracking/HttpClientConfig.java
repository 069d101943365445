package app.tracking;

/**
 * Whether the user lets a tracker collect data.
 */
public interface HttpClientConfig {
    boolean isEnabled();

    void setEnabled(boolean enabled);
}
