/*
 * Supplies a FoldersLocalCache from DataModule.provideFoldersLocalCache, which takes an
 * AppDatabase. get fetches the database from its provider on each call and passes it through the
 * static provideThreadCache, where Dagger's Preconditions make a null result throw
 * NullPointerException.
 */
package app.di4;

import app.storage.AppDatabase;
import app.folders2.FoldersLocalCache;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThreadCacheFactory implements Factory {
  private final DataModule module;

  private final Provider<AppDatabase> argumentProvider;

  public ThreadCacheFactory(DataModule module, Provider<AppDatabase> argumentProvider) {
    this.module = module;
    this.argumentProvider = argumentProvider;
  }

  public static ThreadCacheFactory create(DataModule module, Provider<AppDatabase> argumentProvider) {
    return new ThreadCacheFactory(module, argumentProvider);
  }

  public static FoldersLocalCache provideThreadCache(DataModule instance, AppDatabase argument) {
    return (FoldersLocalCache) Preconditions.checkNotNullFromProvides(instance.provideFoldersLocalCache(argument));
  }

  /**
   * No instance is kept between calls.
   */
  @Override
  public FoldersLocalCache get() {
    return provideThreadCache(module, argumentProvider.get());
  }
}
