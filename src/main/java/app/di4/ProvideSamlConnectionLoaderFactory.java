package app.di4;

import app.session2.SamlConnectionLoader;
import app.session3.AuthService;
import v5.b_2;
import v5.c_2;

public abstract class ProvideSamlConnectionLoaderFactory implements c_2 {
  /**
   * The auth service is passed straight through, and no state is kept.
   */
  public static SamlConnectionLoader provide(DataModule3 module, AuthService authService) {
    return b_2.d(module.provideSessionSwitcher(authService));
  }
}
