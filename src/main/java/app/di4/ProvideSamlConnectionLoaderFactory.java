/*
 * Static helper that obtains a SamlConnectionLoader from
 * DataModule3.provideSamlConnectionRetriever given an AuthService, rejecting null.
 */
package app.di4;

import app.session2.SamlConnectionLoader;
import app.session3.AuthService;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideSamlConnectionLoaderFactory implements Factory {
  public static SamlConnectionLoader provide(DataModule3 module, AuthService authService) {
    return Preconditions.checkNotNullFromProvides(module.provideSamlConnectionRetriever(authService));
  }
}
