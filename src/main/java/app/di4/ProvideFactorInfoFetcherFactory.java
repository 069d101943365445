package app.di4;

import app.session2.FactorInfoFetcher;
import app.session3.AuthService;
import v5.b_2;
import v5.c_2;

public abstract class ProvideFactorInfoFetcherFactory implements c_2 {
  /**
   * The auth service is passed through, and each call reaches the module anew.
   */
  public static FactorInfoFetcher provide(DataModule3 module, AuthService authService) {
    return b_2.d(module.provideSessionRefresher(authService));
  }
}
