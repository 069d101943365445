/*
 * Assembles a FoldersRepository from a RepositoryModule and five provided dependencies that cover
 * the API, two local caches, the state store and a mailbox repository. The constructor and
 * create() only store the providers, so building the factory touches none of the dependencies.
 * Each get() resolves all five providers afresh, in parameter order, and forwards them to the
 * static provideFoldersRepository. That method calls the module's provideFolderRepository and
 * rejects a null result.
 */
package app.di4;

import app.api2.FoldersApi;
import app.folders.FoldersRepository;
import app.folders2.FoldersLocalCache;
import app.keys.MailboxRepository;
import app.mailbox3.MailboxLocalCache;
import net.melvinia.android.data.StateStore;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FoldersRepositoryFactory implements dagger.internal.Factory {
  private final RepositoryModule module;

  private final Provider<FoldersApi> foldersApiProvider;

  private final Provider<FoldersLocalCache> foldersLocalCacheProvider;

  private final Provider<MailboxLocalCache> mailboxLocalCacheProvider;

  private final Provider<StateStore> stateStoreProvider;

  // This is app.keys.MailboxRepository, a distinct type from app.mailbox2.MailboxRepository, which
  // MailboxRepositoryFactory returns.
  private final Provider<MailboxRepository> mailboxRepositoryProvider;

  public FoldersRepositoryFactory(RepositoryModule module, Provider<FoldersApi> foldersApiProvider,
      Provider<FoldersLocalCache> foldersLocalCacheProvider, Provider<MailboxLocalCache> mailboxLocalCacheProvider,
      Provider<StateStore> stateStoreProvider, Provider<MailboxRepository> mailboxRepositoryProvider) {
    this.module = module;
    this.foldersApiProvider = foldersApiProvider;
    this.foldersLocalCacheProvider = foldersLocalCacheProvider;
    this.mailboxLocalCacheProvider = mailboxLocalCacheProvider;
    this.stateStoreProvider = stateStoreProvider;
    this.mailboxRepositoryProvider = mailboxRepositoryProvider;
  }

  @Override
  public FoldersRepository get() {
    // If any provider throws, the later providers are not called and no repository is built; this
    // factory keeps nothing from earlier calls.
    return provideFoldersRepository(module, foldersApiProvider.get(), foldersLocalCacheProvider.get(), mailboxLocalCacheProvider.get(), stateStoreProvider.get(), mailboxRepositoryProvider.get());
  }

  public static FoldersRepositoryFactory create(RepositoryModule module, Provider<FoldersApi> foldersApiProvider,
      Provider<FoldersLocalCache> foldersLocalCacheProvider, Provider<MailboxLocalCache> mailboxLocalCacheProvider,
      Provider<StateStore> stateStoreProvider, Provider<MailboxRepository> mailboxRepositoryProvider) {
    return new FoldersRepositoryFactory(module, foldersApiProvider, foldersLocalCacheProvider, mailboxLocalCacheProvider, stateStoreProvider, mailboxRepositoryProvider);
  }

  public static FoldersRepository provideFoldersRepository(RepositoryModule instance, FoldersApi foldersApi,
      FoldersLocalCache foldersLocalCache, MailboxLocalCache mailboxLocalCache, StateStore stateStore,
      MailboxRepository mailboxRepository) {
    return (FoldersRepository) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideFolderRepository(foldersApi, foldersLocalCache, mailboxLocalCache, stateStore, mailboxRepository));
  }
}
