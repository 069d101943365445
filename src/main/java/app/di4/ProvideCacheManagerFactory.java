package app.di4;

import app.keys.ConversationsRepository;

/**
 * Factory that calls the appropriate method on the {@link AppModule}.
 */
public final class ProvideCacheManagerFactory implements dagger.internal.Factory {
    private final AppModule module;

    /**
     * Constructs a factory using the {@link AppModule}.
     */
    public ProvideCacheManagerFactory(AppModule module) {
        // Stored as given; a null module fails only when get() is called.
        this.module = module;
    }

    public static ProvideCacheManagerFactory create(AppModule module) {
        return new ProvideCacheManagerFactory(module);
    }

    /* Proxies the appropriate provision method. */
    public static ConversationsRepository proxyProvideCacheManager(AppModule instance) {
        return (ConversationsRepository) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideConversationsRepository());
    }

    /**
     * Provides the value of the provision method in the {@link AppModule}.
     */
    @Override
    public ConversationsRepository get() {
        // Nothing is cached: every call goes through the AppModule again.
        return proxyProvideCacheManager(module);
    }
}
