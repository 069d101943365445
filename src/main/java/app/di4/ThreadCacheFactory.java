package app.di4;

import app.db.AppDatabase;
import app.folders2.FoldersLocalCache;
import v5.b_2;
import v5.c_2;

import javax.inject.Provider;

/**
 * Supplies a FoldersLocalCache built by DataModule over an AppDatabase.
 */
public final class ThreadCacheFactory implements c_2 {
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
    return (FoldersLocalCache) b_2.d(instance.provideFoldersLocalCache(argument));
  }

  @Override
  public FoldersLocalCache get() {
    // A fresh AppDatabase lookup happens on each call, so whether instances repeat is up to that
    // provider's scope.
    return provideThreadCache(module, argumentProvider.get());
  }
}
