package app.di4;

import app.analytics3.LoginAnalytics;
import app.login.SessionUserSync;
import app.session2.SsoLogin;
import app.session3.AuthService;
import v5.b_2;
import v5.c_2;

public abstract class ChatUseCaseFactory implements c_2 {
  /**
   * Static only; forwards the auth service, user sync and analytics in that order and casts the
   * result to SsoLogin.
   */
  public static SsoLogin provideChatUseCase(DataModule3 instance, AuthService authService,
      SessionUserSync userSync, LoginAnalytics analytics) {
    return (SsoLogin) b_2.d(instance.provideSessionStarter(authService, userSync, analytics));
  }
}
