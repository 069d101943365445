package app.di4;

import app.db.AppDatabase;
import database.SqlDriver;
import v5.b_2;
import v5.c_2;

import javax.inject.Provider;

/**
 * Supplies the AppDatabase built over a SqlDriver. ForceLogoutFactory supplies that driver type.
 */
public final class AuthTokenFactory implements c_2 {
  private final DataModule module;

  private final Provider<SqlDriver> clientProvider;

  public AuthTokenFactory(DataModule module, Provider<SqlDriver> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  public static AuthTokenFactory create(DataModule module, Provider<SqlDriver> clientProvider) {
    return new AuthTokenFactory(module, clientProvider);
  }

  public static AppDatabase provideAuthToken(DataModule instance, SqlDriver client) {
    return (AppDatabase) b_2.d(instance.provideDatabase(client));
  }

  @Override
  public AppDatabase get() {
    // Each call runs provideDatabase again with whatever driver the provider returns.
    return provideAuthToken(module, clientProvider.get());
  }
}
