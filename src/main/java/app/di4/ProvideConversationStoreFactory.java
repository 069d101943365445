/*
 * Creates a ConversationStore via DataModule.provideConversationStore, backed by an AppDatabase, a
 * CustomFieldsCache and a FoldersLocalCache from three providers. get() resolves them and forwards
 * to the static provide, which throws NullPointerException on a null store.
 */
package app.di4;

import app.conversations3.ConversationStore;
import app.folders2.FoldersLocalCache;
import customfields.CustomFieldsCache;
import app.storage.AppDatabase;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ProvideConversationStoreFactory implements Factory {
  private final DataModule module;

  private final Provider appDatabaseProvider;

  private final Provider customFieldsCacheProvider;

  private final Provider foldersLocalCacheProvider;

  public ProvideConversationStoreFactory(DataModule module, Provider appDatabaseProvider,
      Provider customFieldsCacheProvider, Provider foldersLocalCacheProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
    this.customFieldsCacheProvider = customFieldsCacheProvider;
    this.foldersLocalCacheProvider = foldersLocalCacheProvider;
  }

  public static ProvideConversationStoreFactory create(DataModule module, Provider appDatabaseProvider,
      Provider customFieldsCacheProvider, Provider foldersLocalCacheProvider) {
    return new ProvideConversationStoreFactory(module, appDatabaseProvider, customFieldsCacheProvider, foldersLocalCacheProvider);
  }

  /**
   * Callers that already hold the three dependencies can call this directly and skip the
   * providers.
   */
  public static ConversationStore provide(DataModule instance, AppDatabase appDatabase,
      CustomFieldsCache customFieldsCache, FoldersLocalCache folderCache) {
    return Preconditions.checkNotNullFromProvides(instance.provideConversationStore(appDatabase, customFieldsCache, folderCache));
  }

  @Override
  public ConversationStore get() {
    // The provider order is database, custom fields cache, folder cache; the casts fail with
    // ClassCastException if the wiring supplies anything else.
    return provide(module, (AppDatabase) appDatabaseProvider.get(), (CustomFieldsCache) customFieldsCacheProvider.get(), (FoldersLocalCache) foldersLocalCacheProvider.get());
  }
}
