package app.di4;

import app.beacon.BeaconHelper;
import app.session4.SessionInfoProvider;

import javax.inject.Provider;

/**
 * Factory that calls the appropriate method on the {@link AppModule2}.
 */
public final class ProvideBeaconHelperFactory implements dagger.internal.Factory {
    private final AppModule2 module;

    /**
     * Must yield a SessionInfoProvider; the raw Provider type defers that check to the cast in
     * get().
     */
    private final Provider dependency2;

    /**
     * Constructs a factory using the {@link AppModule2}.
     */
    public ProvideBeaconHelperFactory(AppModule2 module, Provider dependency2) {
        this.module = module;
        this.dependency2 = dependency2;
    }

    public static ProvideBeaconHelperFactory create(AppModule2 module, Provider dependency2) {
        return new ProvideBeaconHelperFactory(module, dependency2);
    }

    /* Proxies the appropriate provision method. */
    public static BeaconHelper proxyProvideBeaconHelper(AppModule2 module, SessionInfoProvider sessionInfoProvider) {
        return (BeaconHelper) dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBeaconDelegate(sessionInfoProvider));
    }

    /**
     * Provides the value of the provision method in the {@link AppModule2}.
     */
    @Override
    public BeaconHelper get() {
        // The SessionInfoProvider is fetched on every call, so the helper gets whatever that
        // provider currently supplies.
        return proxyProvideBeaconHelper(module, (SessionInfoProvider) dependency2.get());
    }
}
