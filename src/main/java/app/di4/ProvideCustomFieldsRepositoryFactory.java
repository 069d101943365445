/*
 * Supplies a CustomFieldsRepository2 by calling RepositoryModule.provideCustomFieldsRepository
 * with a mailboxes API, a custom fields cache and a conversations API. get() fetches those three
 * values from the stored providers, casts them and routes the call through the static proxy, which
 * throws on a null result.
 */
package app.di4;

import app.api2.ConversationsApi;
import app.api2.MailboxesApi;
import customfields.CustomFieldsCache;
import customfields.CustomFieldsRepository2;

import javax.inject.Provider;

/**
 * Factory that calls the appropriate method on the {@link RepositoryModule}.
 */
public final class ProvideCustomFieldsRepositoryFactory implements dagger.internal.Factory {
    private final RepositoryModule module;

    /**
     * dependency2 is the MailboxesApi, dependency3 the CustomFieldsCache and dependency4 the
     * ConversationsApi. get() relies on this order when casting.
     */
    private final Provider dependency2;

    private final Provider dependency3;

    private final Provider dependency4;

    /**
     * Constructs a factory using the {@link RepositoryModule}.
     */
    public ProvideCustomFieldsRepositoryFactory(RepositoryModule module, Provider dependency2, Provider dependency3, Provider dependency4) {
        this.module = module;
        this.dependency2 = dependency2;
        this.dependency3 = dependency3;
        this.dependency4 = dependency4;
    }

    public static ProvideCustomFieldsRepositoryFactory create(RepositoryModule module, Provider dependency2, Provider dependency3, Provider dependency4) {
        return new ProvideCustomFieldsRepositoryFactory(module, dependency2, dependency3, dependency4);
    }

    /* Proxies the appropriate provision method. */
    public static CustomFieldsRepository2 proxyProvideCustomFieldsRepository(RepositoryModule instance, MailboxesApi mailboxesApi, CustomFieldsCache customFieldsCache, ConversationsApi conversationsApi) {
        // checkNotNullFromProvides turns a null repository from the module into an immediate
        // NullPointerException.
        return (CustomFieldsRepository2) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCustomFieldsRepository(mailboxesApi, customFieldsCache, conversationsApi));
    }

    /**
     * Provides the value of the provision method in the {@link RepositoryModule}.
     */
    @Override
    public CustomFieldsRepository2 get() {
        // Nothing is kept between calls: each get() reads the three providers again and invokes
        // the module method anew.
        return proxyProvideCustomFieldsRepository(module, (MailboxesApi) dependency2.get(), (CustomFieldsCache) dependency3.get(), (ConversationsApi) dependency4.get());
    }
}
