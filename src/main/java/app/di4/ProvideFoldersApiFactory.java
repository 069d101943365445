package app.di4;

import app.api.ConversationApiClient;
import app.api2.FoldersApi;

import javax.inject.Provider;

/**
 * Factory that calls the appropriate method on the {@link RepositoryModule}.
 */
public final class ProvideFoldersApiFactory implements dagger.internal.Factory {
    private final RepositoryModule module;

    /**
     * Must yield a ConversationApiClient; the raw Provider type leaves a mismatch to fail at the
     * cast in get().
     */
    private final Provider dependency2;

    /**
     * Constructs a factory using the {@link RepositoryModule}.
     */
    public ProvideFoldersApiFactory(RepositoryModule module, Provider dependency2) {
        this.module = module;
        this.dependency2 = dependency2;
    }

    public static ProvideFoldersApiFactory create(RepositoryModule module, Provider dependency2) {
        return new ProvideFoldersApiFactory(module, dependency2);
    }

    /* Proxies the appropriate provision method. */
    public static FoldersApi proxyProvideFoldersApi(RepositoryModule module, ConversationApiClient retrofitFoldersApi) {
        return (FoldersApi) dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFoldersService(retrofitFoldersApi));
    }

    /**
     * Provides the value of the provision method in the {@link RepositoryModule}.
     */
    @Override
    public FoldersApi get() {
        // The client is requested anew on every call; neither it nor the FoldersApi is cached
        // here.
        return proxyProvideFoldersApi(module, (ConversationApiClient) dependency2.get());
    }
}
