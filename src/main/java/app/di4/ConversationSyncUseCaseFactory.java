package app.di4;

import app.analytics3.LoginAnalytics;
import app.login.SessionUserSync;
import app.session2.TwoFactorLogin;
import app.session3.AuthService;
import v5.b_2;
import v5.c_2;

public abstract class ConversationSyncUseCaseFactory implements c_2 {
  /**
   * Static only: callers pass all three dependencies themselves, and the module's result is cast
   * to TwoFactorLogin.
   */
  public static TwoFactorLogin provideConversationSyncUseCase(DataModule3 instance,
      AuthService authService, SessionUserSync userSync, LoginAnalytics analytics) {
    return (TwoFactorLogin) b_2.d(instance.provideSessionObserver(authService, userSync, analytics));
  }
}
