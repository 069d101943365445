package app.di4;

import app.auth.google.GoogleCredentialSignIn;

/**
 * Factory that calls the appropriate method on the {@link SettingsActivityModule}.
 */
public final class ProvideGoogleCredentialSignInFactory implements dagger.internal.Factory {
    private final SettingsActivityModule module;

    /**
     * Constructs a factory using the {@link SettingsActivityModule}.
     */
    public ProvideGoogleCredentialSignInFactory(SettingsActivityModule module) {
        // Stored without a null check; a null module fails with a NullPointerException only when
        // get() runs.
        this.module = module;
    }

    public static ProvideGoogleCredentialSignInFactory create(SettingsActivityModule module) {
        return new ProvideGoogleCredentialSignInFactory(module);
    }

    /* Proxies the appropriate provision method. */
    public static GoogleCredentialSignIn proxyProvideGoogleCredentialSignIn(SettingsActivityModule instance) {
        return (GoogleCredentialSignIn) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideGoogleCredentialSignIn());
    }

    /**
     * Provides the value of the provision method in the {@link SettingsActivityModule}.
     */
    @Override
    public GoogleCredentialSignIn get() {
        // Each call asks the SettingsActivityModule again; this factory keeps no instance.
        return proxyProvideGoogleCredentialSignIn(module);
    }
}
