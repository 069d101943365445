package app.di4;

import android.content.Context;

import app.session4.DeviceIdStore;

import javax.inject.Provider;

/**
 * Factory that calls the appropriate method on the {@link RepositoryModule}.
 */
public final class ProvideDeviceIdStoreFactory implements dagger.internal.Factory {
    private final RepositoryModule module;

    /**
     * Must yield an android.content.Context. Because it is a raw Provider, a wrong type fails only
     * at the cast in get().
     */
    private final Provider dependency2;

    /**
     * Constructs a factory using the {@link RepositoryModule}.
     */
    public ProvideDeviceIdStoreFactory(RepositoryModule module, Provider dependency2) {
        this.module = module;
        this.dependency2 = dependency2;
    }

    public static ProvideDeviceIdStoreFactory create(RepositoryModule module, Provider dependency2) {
        return new ProvideDeviceIdStoreFactory(module, dependency2);
    }

    /* Proxies the appropriate provision method. */
    public static DeviceIdStore proxyProvideDeviceIdStore(RepositoryModule instance, Context context) {
        return (DeviceIdStore) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDeviceIdStore(context));
    }

    /**
     * Provides the value of the provision method in the {@link RepositoryModule}.
     */
    @Override
    public DeviceIdStore get() {
        // The Context is fetched from its provider on every call, before the module runs.
        return proxyProvideDeviceIdStore(module, (Context) dependency2.get());
    }
}
