/*
 * Keeps a DataModule and a DatabaseHolder provider. get resolves the holder and hands it to the
 * static provideAuthToken, which calls provideDatabase and refuses a null result with
 * NullPointerException.
 */
package app.di4;

import app.storage.AppDatabase;
import database.DatabaseHolder;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies the AppDatabase built over a DatabaseHolder. ForceLogoutFactory supplies that driver type.
 */
public final class AuthTokenFactory implements Factory {
  private final DataModule module;

  /**
   * Asked once per get, before the module is called.
   */
  private final Provider<DatabaseHolder> clientProvider;

  public AuthTokenFactory(DataModule module, Provider<DatabaseHolder> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  public static AuthTokenFactory create(DataModule module, Provider<DatabaseHolder> clientProvider) {
    return new AuthTokenFactory(module, clientProvider);
  }

  public static AppDatabase provideAuthToken(DataModule instance, DatabaseHolder client) {
    return (AppDatabase) Preconditions.checkNotNullFromProvides(instance.provideDatabase(client));
  }

  /**
   * This factory keeps no instance, so each get calls provideDatabase again.
   */
  @Override
  public AppDatabase get() {
    return provideAuthToken(module, clientProvider.get());
  }
}
