/*
 * Supplies a CustomFieldsCache from DataModule.provideCustomFieldsCache, which takes an
 * AppDatabase. get reads the AppDatabase provider on each call and passes it through the static
 * provideSessionStore, where Dagger's Preconditions make a null result throw NullPointerException.
 */
package app.di4;

import customfields.CustomFieldsCache;
import app.storage.AppDatabase;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionStoreFactory implements Factory {
  private final DataModule module;

  private final Provider<AppDatabase> argumentProvider;

  public SessionStoreFactory(DataModule module, Provider<AppDatabase> argumentProvider) {
    this.module = module;
    this.argumentProvider = argumentProvider;
  }

  public static SessionStoreFactory create(DataModule module, Provider<AppDatabase> argumentProvider) {
    return new SessionStoreFactory(module, argumentProvider);
  }

  public static CustomFieldsCache provideSessionStore(DataModule instance, AppDatabase argument) {
    return (CustomFieldsCache) Preconditions.checkNotNullFromProvides(instance.provideCustomFieldsCache(argument));
  }

  /**
   * Nothing is stored between calls; each one asks the module again.
   */
  @Override
  public CustomFieldsCache get() {
    return provideSessionStore(module, argumentProvider.get());
  }
}
