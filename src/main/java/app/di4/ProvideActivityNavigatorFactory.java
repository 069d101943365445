package app.di4;

import app.beacon.BeaconHelper;
import app.navigation.ActivityNavigator;

import javax.inject.Provider;

/**
 * Factory that calls the appropriate method on the {@link SettingsActivityModule}.
 */
public final class ProvideActivityNavigatorFactory implements dagger.internal.Factory {
    private final SettingsActivityModule module;

    /**
     * Must supply a BeaconHelper; the raw Provider type means a mismatch compiles and fails only
     * in get().
     */
    private final Provider dependency2;

    /**
     * Constructs a factory using the {@link SettingsActivityModule}.
     */
    public ProvideActivityNavigatorFactory(SettingsActivityModule module, Provider dependency2) {
        this.module = module;
        this.dependency2 = dependency2;
    }

    public static ProvideActivityNavigatorFactory create(SettingsActivityModule module, Provider dependency2) {
        return new ProvideActivityNavigatorFactory(module, dependency2);
    }

    /* Proxies the appropriate provision method. */
    public static ActivityNavigator proxyProvideActivityNavigator(SettingsActivityModule instance, BeaconHelper beaconDelegate) {
        return (ActivityNavigator) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideActivityNavigator(beaconDelegate));
    }

    /**
     * Provides the value of the provision method in the {@link SettingsActivityModule}.
     */
    @Override
    public ActivityNavigator get() {
        // Each call fetches the BeaconHelper again and asks the SettingsActivityModule for a
        // navigator; nothing is kept here.
        return proxyProvideActivityNavigator(module, (BeaconHelper) dependency2.get());
    }
}
