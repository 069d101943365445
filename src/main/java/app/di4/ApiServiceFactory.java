/*
 * Supplies a MailboxLocalCache made by DataModule.provideMailboxLocalCache from an AppDatabase.
 * get fetches the database from its provider on every call and passes it through the static
 * provideApiService, which rejects a null result with NullPointerException.
 */
package app.di4;

import app.storage.AppDatabase;
import app.mailbox3.MailboxLocalCache;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiServiceFactory implements Factory {
  private final DataModule module;

  private final Provider<AppDatabase> argumentProvider;

  public ApiServiceFactory(DataModule module, Provider<AppDatabase> argumentProvider) {
    this.module = module;
    this.argumentProvider = argumentProvider;
  }

  public static ApiServiceFactory create(DataModule module, Provider<AppDatabase> argumentProvider) {
    return new ApiServiceFactory(module, argumentProvider);
  }

  public static MailboxLocalCache provideApiService(DataModule instance, AppDatabase argument) {
    return (MailboxLocalCache) Preconditions.checkNotNullFromProvides(instance.provideMailboxLocalCache(argument));
  }

  /**
   * No instance is kept, so each call gives whatever the module returns at that time.
   */
  @Override
  public MailboxLocalCache get() {
    return provideApiService(module, argumentProvider.get());
  }
}
