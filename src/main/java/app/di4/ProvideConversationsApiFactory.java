package app.di4;

import api.services.ConversationsApiClient;
import app.api2.ConversationsApi;

import javax.inject.Provider;

/**
 * Factory that calls the appropriate method on the {@link RepositoryModule}.
 */
public final class ProvideConversationsApiFactory implements dagger.internal.Factory {
    private final RepositoryModule module;

    /**
     * Must yield a ConversationsApiClient. Because it is raw, a wrong provider is caught only by
     * the cast in get().
     */
    private final Provider dependency2;

    /**
     * Constructs a factory using the {@link RepositoryModule}.
     */
    public ProvideConversationsApiFactory(RepositoryModule module, Provider dependency2) {
        this.module = module;
        this.dependency2 = dependency2;
    }

    public static ProvideConversationsApiFactory create(RepositoryModule module, Provider dependency2) {
        return new ProvideConversationsApiFactory(module, dependency2);
    }

    /* Proxies the appropriate provision method. */
    public static ConversationsApi proxyProvideConversationsApi(RepositoryModule module, ConversationsApiClient retrofitConversationsApi) {
        return (ConversationsApi) dagger.internal.Preconditions.checkNotNullFromProvides(module.provideConversationsApi(retrofitConversationsApi));
    }

    /**
     * Provides the value of the provision method in the {@link RepositoryModule}.
     */
    @Override
    public ConversationsApi get() {
        // The client is requested from its provider on every get(); this factory caches neither
        // the client nor the resulting API.
        return proxyProvideConversationsApi(module, (ConversationsApiClient) dependency2.get());
    }
}
