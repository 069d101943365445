/*
 * Assembles the attachments-package ConversationsRepository from twelve collaborators via
 * RepositoryModule.provideConversationRepository. The collaborators are two API clients, cache and
 * store objects, an HTML renderer, a state store, session info, the key-package
 * ConversationsRepository and two mappers. The constructor only records the module and the twelve
 * providers. get() resolves all of them on each call, casts each to its parameter type and
 * forwards them through the static proxy, which refuses a null result.
 */
package app.di4;

import app.conversation.mapping.ConversationApiMapper;
import app.api2.ConversationsApi;
import app.api2.SearchApi;
import app.conversation.html.ConversationHtmlRenderer;
import app.conversation.mapper.ConversationItemMapper;
import app.conversations3.ConversationCacheUpdater;
import app.conversations3.ConversationStore;
import app.folders2.FoldersLocalCache;
import app.keys.ConversationsRepository;
import app.session4.SessionInfoProvider;
import customfields.CustomFieldsCache;
import net.melvinia.android.data.StateStore;

import javax.inject.Provider;

/**
 * Factory that calls the appropriate method on the {@link RepositoryModule}.
 */
public final class ProvideConversationRepositoryFactory implements dagger.internal.Factory {
    private final RepositoryModule module;

    /**
     * dependency2 through dependency13 map one-to-one onto the proxy parameters, from searchApi to
     * conversationApiMapper, in declaration order. For example, dependency11 must yield the
     * app.keys ConversationsRepository and dependency13 the ConversationApiMapper.
     */
    private final Provider dependency2;

    private final Provider dependency3;

    private final Provider dependency4;

    private final Provider dependency5;

    private final Provider dependency6;

    private final Provider dependency7;

    private final Provider dependency8;

    private final Provider dependency9;

    private final Provider dependency10;

    private final Provider dependency11;

    private final Provider dependency12;

    private final Provider dependency13;

    /**
     * Constructs a factory using the {@link RepositoryModule}.
     */
    public ProvideConversationRepositoryFactory(RepositoryModule module, Provider dependency2, Provider dependency3, Provider dependency4, Provider dependency5, Provider dependency6, Provider dependency7, Provider dependency8, Provider dependency9, Provider dependency10, Provider dependency11, Provider dependency12, Provider dependency13) {
        this.module = module;
        this.dependency2 = dependency2;
        this.dependency3 = dependency3;
        this.dependency4 = dependency4;
        this.dependency5 = dependency5;
        this.dependency6 = dependency6;
        this.dependency7 = dependency7;
        this.dependency8 = dependency8;
        this.dependency9 = dependency9;
        this.dependency10 = dependency10;
        this.dependency11 = dependency11;
        this.dependency12 = dependency12;
        this.dependency13 = dependency13;
    }

    /**
     * Takes the same argument order as the constructor. Because the parameters are raw Provider
     * types, passing providers in a different order still compiles but breaks the casts in get().
     */
    public static ProvideConversationRepositoryFactory create(RepositoryModule module, Provider dependency2, Provider dependency3, Provider dependency4, Provider dependency5, Provider dependency6, Provider dependency7, Provider dependency8, Provider dependency9, Provider dependency10, Provider dependency11, Provider dependency12, Provider dependency13) {
        return new ProvideConversationRepositoryFactory(module, dependency2, dependency3, dependency4, dependency5, dependency6, dependency7, dependency8, dependency9, dependency10, dependency11, dependency12, dependency13);
    }

    /* Proxies the appropriate provision method. */
    public static app.attachments.ConversationsRepository proxyProvideConversationRepository(RepositoryModule instance, SearchApi searchApi, ConversationsApi conversationsApi, ConversationCacheUpdater conversationCacheUpdater, ConversationStore conversationStore, FoldersLocalCache foldersLocalCache, CustomFieldsCache customFieldsCache, ConversationHtmlRenderer conversationHtmlRenderer, StateStore stateStore, SessionInfoProvider sessionInfoProvider, ConversationsRepository conversationsRepository, ConversationItemMapper conversationItemMapper, ConversationApiMapper conversationApiMapper) {
        // The return type is written fully qualified because the simple name
        // ConversationsRepository is imported from app.keys for the tenth parameter. The module's
        // result is checked for null before it is cast and returned.
        return (app.attachments.ConversationsRepository) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideConversationRepository(searchApi, conversationsApi, conversationCacheUpdater, conversationStore, foldersLocalCache, customFieldsCache, conversationHtmlRenderer, stateStore, sessionInfoProvider, conversationsRepository, conversationItemMapper, conversationApiMapper));
    }

    /**
     * Provides the value of the provision method in the {@link RepositoryModule}.
     */
    @Override
    public app.attachments.ConversationsRepository get() {
        // The casts run in argument order, so a provider of the wrong type fails with a
        // ClassCastException before the module method is invoked. All twelve providers are
        // consulted on every get().
        return proxyProvideConversationRepository(module, (SearchApi) dependency2.get(), (ConversationsApi) dependency3.get(), (ConversationCacheUpdater) dependency4.get(), (ConversationStore) dependency5.get(), (FoldersLocalCache) dependency6.get(), (CustomFieldsCache) dependency7.get(), (ConversationHtmlRenderer) dependency8.get(), (StateStore) dependency9.get(), (SessionInfoProvider) dependency10.get(), (ConversationsRepository) dependency11.get(), (ConversationItemMapper) dependency12.get(), (ConversationApiMapper) dependency13.get());
    }
}
