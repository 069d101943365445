package app.di4;

import settings.SettingsView;

/**
 * Factory that calls the appropriate method on the {@link SettingsActivityModule}.
 */
public final class ProvideSettingsViewFactory implements dagger.internal.Factory {
    private final SettingsActivityModule module;

    /**
     * Constructs a factory using the {@link SettingsActivityModule}.
     */
    public ProvideSettingsViewFactory(SettingsActivityModule module) {
        // No null check; a null module fails only when get() is first called.
        this.module = module;
    }

    public static ProvideSettingsViewFactory create(SettingsActivityModule module) {
        return new ProvideSettingsViewFactory(module);
    }

    /* Proxies the appropriate provision method. */
    public static SettingsView proxyProvideSettingsView(SettingsActivityModule instance) {
        return (SettingsView) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSettingsView());
    }

    /**
     * Provides the value of the provision method in the {@link SettingsActivityModule}.
     */
    @Override
    public SettingsView get() {
        // Delegates to the SettingsActivityModule on every call; no view is kept here.
        return proxyProvideSettingsView(module);
    }
}
