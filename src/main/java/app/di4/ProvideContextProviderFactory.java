package app.di4;

import app.presenter.ContextProvider;

/**
 * Factory that calls the appropriate method on the {@link AppModule2}.
 */
public final class ProvideContextProviderFactory implements dagger.internal.Factory {
    private final AppModule2 module;

    /**
     * Constructs a factory using the {@link AppModule2}.
     */
    public ProvideContextProviderFactory(AppModule2 module) {
        // No null check here; a null module surfaces only as a NullPointerException from get().
        this.module = module;
    }

    public static ProvideContextProviderFactory create(AppModule2 module) {
        return new ProvideContextProviderFactory(module);
    }

    /* Proxies the appropriate provision method. */
    public static ContextProvider proxyProvideContextProvider(AppModule2 instance) {
        return (ContextProvider) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideContextProvider());
    }

    /**
     * Provides the value of the provision method in the {@link AppModule2}.
     */
    @Override
    public ContextProvider get() {
        // The module is asked again on each call; this factory keeps no instance.
        return proxyProvideContextProvider(module);
    }
}
