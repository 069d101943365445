package app.di4;

import app.snackbar.SnackbarDisplayer;

/**
 * Factory that calls the appropriate method on the {@link SettingsActivityModule}.
 */
public final class ProvideSnackbarDisplayerFromSettingsFactory implements dagger.internal.Factory {
    private final SettingsActivityModule module;

    /**
     * Constructs a factory using the {@link SettingsActivityModule}.
     */
    public ProvideSnackbarDisplayerFromSettingsFactory(SettingsActivityModule module) {
        // Kept without validation; a null module fails with a NullPointerException only when get()
        // runs.
        this.module = module;
    }

    public static ProvideSnackbarDisplayerFromSettingsFactory create(SettingsActivityModule module) {
        return new ProvideSnackbarDisplayerFromSettingsFactory(module);
    }

    /* Proxies the appropriate provision method. */
    public static SnackbarDisplayer proxyProvideSnackbarDisplayerFromSettings(SettingsActivityModule module) {
        return (SnackbarDisplayer) dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSnackbarDisplayer());
    }

    /**
     * Provides the value of the provision method in the {@link SettingsActivityModule}.
     */
    @Override
    public SnackbarDisplayer get() {
        // Each call asks the SettingsActivityModule again; no SnackbarDisplayer is stored here.
        return proxyProvideSnackbarDisplayerFromSettings(module);
    }
}
