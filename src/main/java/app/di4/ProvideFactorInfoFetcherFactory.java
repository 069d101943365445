/*
 * Static helper that gets a FactorInfoFetcher from DataModule3 given an AuthService, rejecting
 * null.
 */
package app.di4;

import app.session2.FactorInfoFetcher;
import app.session3.AuthService;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideFactorInfoFetcherFactory implements Factory {
  public static FactorInfoFetcher provide(DataModule3 module, AuthService authService) {
    return Preconditions.checkNotNullFromProvides(module.provideFactorInfoFetcher(authService));
  }
}
