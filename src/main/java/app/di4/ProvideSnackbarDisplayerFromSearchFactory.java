package app.di4;

import app.snackbar.SnackbarDisplayer;

/**
 * Factory that calls the appropriate method on the {@link SearchModule}.
 */
public final class ProvideSnackbarDisplayerFromSearchFactory implements dagger.internal.Factory {
    private final SearchModule module;

    /**
     * Constructs a factory using the {@link SearchModule}.
     */
    public ProvideSnackbarDisplayerFromSearchFactory(SearchModule module) {
        // Stored without a null check; a null module fails with a NullPointerException only on
        // get().
        this.module = module;
    }

    public static ProvideSnackbarDisplayerFromSearchFactory create(SearchModule module) {
        return new ProvideSnackbarDisplayerFromSearchFactory(module);
    }

    /* Proxies the appropriate provision method. */
    public static SnackbarDisplayer proxyProvideSnackbarDisplayer(SearchModule module) {
        return (SnackbarDisplayer) dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSnackbarDisplayer());
    }

    /**
     * Provides the value of the provision method in the {@link SearchModule}.
     */
    @Override
    public SnackbarDisplayer get() {
        // No caching: each call asks the SearchModule again.
        return proxyProvideSnackbarDisplayer(module);
    }
}
