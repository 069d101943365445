/*
 * Builds an app.mailbox2 MailboxRepository from a RepositoryModule, the mailboxes API, the mailbox
 * local cache and the state store. Construction stores only the three providers, so no dependency
 * is created until get(). Each get() resolves every provider again and passes the values to the
 * static provideMailboxRepository, which callers holding plain instances may call directly.
 */
package app.di4;

import app.api2.MailboxesApi;
import app.mailbox2.MailboxRepository;
import app.mailbox3.MailboxLocalCache;
import net.melvinia.android.data.StateStore;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MailboxRepositoryFactory implements dagger.internal.Factory {
  private final RepositoryModule module;

  private final Provider<MailboxesApi> mailboxesApiProvider;

  private final Provider<MailboxLocalCache> mailboxLocalCacheProvider;

  private final Provider<StateStore> stateStoreProvider;

  public MailboxRepositoryFactory(RepositoryModule module, Provider<MailboxesApi> mailboxesApiProvider,
      Provider<MailboxLocalCache> mailboxLocalCacheProvider, Provider<StateStore> stateStoreProvider) {
    this.module = module;
    this.mailboxesApiProvider = mailboxesApiProvider;
    this.mailboxLocalCacheProvider = mailboxLocalCacheProvider;
    this.stateStoreProvider = stateStoreProvider;
  }

  @Override
  public MailboxRepository get() {
    // Providers run left to right, API first, then cache, then state store; a throw from one skips
    // the rest and builds nothing.
    return provideMailboxRepository(module, mailboxesApiProvider.get(), mailboxLocalCacheProvider.get(), stateStoreProvider.get());
  }

  public static MailboxRepositoryFactory create(RepositoryModule module, Provider<MailboxesApi> mailboxesApiProvider,
      Provider<MailboxLocalCache> mailboxLocalCacheProvider, Provider<StateStore> stateStoreProvider) {
    return new MailboxRepositoryFactory(module, mailboxesApiProvider, mailboxLocalCacheProvider, stateStoreProvider);
  }

  public static MailboxRepository provideMailboxRepository(RepositoryModule instance, MailboxesApi api,
      MailboxLocalCache mailboxLocalCache, StateStore stateStore) {
    // The module receives the values in this same order, and a null repository from it throws
    // NullPointerException.
    return (MailboxRepository) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideMailboxRepository(api, mailboxLocalCache, stateStore));
  }
}
