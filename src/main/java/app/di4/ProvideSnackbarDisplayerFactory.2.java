package app.di4;

import app.snackbar.SnackbarDisplayer;

/**
 * Factory that calls the appropriate method on the {@link ConversationDetailsModule}.
 */
public final class ProvideSnackbarDisplayerFactory implements v5.c_2 {
    /**
     * The module is stored as given and never checked; a null module fails with a
     * NullPointerException only once get() runs.
     */
    private final ConversationDetailsModule module;

    /**
     * Constructs a factory using the {@link ConversationDetailsModule}.
     */
    public ProvideSnackbarDisplayerFactory(ConversationDetailsModule module) {
        this.module = module;
    }

    public static ProvideSnackbarDisplayerFactory create(ConversationDetailsModule module) {
        return new ProvideSnackbarDisplayerFactory(module);
    }

    /* Proxies the appropriate provision method. */
    public static SnackbarDisplayer proxyProvideSnackbarDisplayer(ConversationDetailsModule module) {
        // Nothing is cached here, so each get() asks the module again.
        return (SnackbarDisplayer) v5.b_2.d(module.provideSnackbarDisplayer());
    }

    /**
     * Provides the value of the provision method in the {@link ConversationDetailsModule}.
     */
    @Override
    public SnackbarDisplayer get() {
        return proxyProvideSnackbarDisplayer(module);
    }
}
