/*
 * Supplies the DefaultEntities object from DataModule.provideUserDatabase, which takes an
 * AppDatabase. get reads the AppDatabase provider each time and routes through the static
 * provideCache, where Dagger's Preconditions turn a null module result into NullPointerException.
 */
package app.di4;

import app.storage.AppDatabase;
import app.users.DefaultEntities;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheFactory implements Factory {
  private final DataModule module;

  private final Provider<AppDatabase> argumentProvider;

  public CacheFactory(DataModule module, Provider<AppDatabase> argumentProvider) {
    this.module = module;
    this.argumentProvider = argumentProvider;
  }

  public static CacheFactory create(DataModule module, Provider<AppDatabase> argumentProvider) {
    return new CacheFactory(module, argumentProvider);
  }

  public static DefaultEntities provideCache(DataModule instance, AppDatabase argument) {
    return (DefaultEntities) Preconditions.checkNotNullFromProvides(instance.provideUserDatabase(argument));
  }

  /**
   * No caching here; each call repeats the module call.
   */
  @Override
  public DefaultEntities get() {
    return provideCache(module, argumentProvider.get());
  }
}
