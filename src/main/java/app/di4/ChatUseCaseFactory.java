/*
 * Abstract, with only a static method: provideChatUseCase passes the AuthService, SessionUserSync
 * and LoginAnalytics in that order to DataModule3.provideSessionLogin and returns the SsoLogin,
 * throwing NullPointerException if that is null.
 */
package app.di4;

import app.analytics3.LoginAnalytics;
import app.login.SessionUserSync;
import app.session2.SsoLogin;
import app.session3.AuthService;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ChatUseCaseFactory implements Factory {
  public static SsoLogin provideChatUseCase(DataModule3 instance, AuthService authService,
      SessionUserSync userSync, LoginAnalytics analytics) {
    return (SsoLogin) Preconditions.checkNotNullFromProvides(instance.provideSessionLogin(authService, userSync, analytics));
  }
}
