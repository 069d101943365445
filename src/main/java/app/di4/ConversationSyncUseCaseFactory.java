/*
 * Abstract holder of one static method that forwards an AuthService, a SessionUserSync and a
 * LoginAnalytics, in that order, to DataModule3.provideTwoFactorLogin and returns the
 * TwoFactorLogin, throwing NullPointerException when the module gives null.
 */
package app.di4;

import app.analytics3.LoginAnalytics;
import app.login.SessionUserSync;
import app.session2.TwoFactorLogin;
import app.session3.AuthService;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ConversationSyncUseCaseFactory implements Factory {
  public static TwoFactorLogin provideConversationSyncUseCase(DataModule3 instance,
      AuthService authService, SessionUserSync userSync, LoginAnalytics analytics) {
    return (TwoFactorLogin) Preconditions.checkNotNullFromProvides(instance.provideTwoFactorLogin(authService, userSync, analytics));
  }
}
