/*
 * Holds a DataModule and three providers. get resolves the DeviceIdStore, DatabaseHolder and
 * CrashReporter in that order and hands them to the static provideSearch. The CrashReporter here
 * is imported from app.database2, not the app.logging3 type ForceLogoutFactory uses.
 */
package app.di4;

import app.database2.CrashReporter;
import app.session3.SessionStore;
import app.session4.DeviceIdStore;
import database.DatabaseHolder;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a SessionStore built by provideSessionLocalCache from a DeviceIdStore, a DatabaseHolder and
 * a CrashReporter.
 */
public final class SearchFactory implements Factory {
  private final DataModule module;

  private final Provider<DeviceIdStore> requestProvider;

  private final Provider<DatabaseHolder> clientProvider;

  private final Provider<CrashReporter> optionsProvider;

  public SearchFactory(DataModule module, Provider<DeviceIdStore> requestProvider,
      Provider<DatabaseHolder> clientProvider, Provider<CrashReporter> optionsProvider) {
    this.module = module;
    this.requestProvider = requestProvider;
    this.clientProvider = clientProvider;
    this.optionsProvider = optionsProvider;
  }

  public static SearchFactory create(DataModule module,
      Provider<DeviceIdStore> requestProvider, Provider<DatabaseHolder> clientProvider,
      Provider<CrashReporter> optionsProvider) {
    return new SearchFactory(module, requestProvider, clientProvider, optionsProvider);
  }

  /**
   * Forwards the three values unchanged to provideSessionLocalCache; Dagger's Preconditions throw
   * NullPointerException on a null result.
   */
  public static SessionStore provideSearch(DataModule instance, DeviceIdStore request,
      DatabaseHolder client, CrashReporter options) {
    return (SessionStore) Preconditions.checkNotNullFromProvides(instance.provideSessionLocalCache(request, client, options));
  }

  /**
   * No instance is kept, so each call repeats the three lookups and the module call.
   */
  @Override
  public SessionStore get() {
    return provideSearch(module, requestProvider.get(), clientProvider.get(), optionsProvider.get());
  }
}
