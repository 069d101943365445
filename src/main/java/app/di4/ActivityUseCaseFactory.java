package app.di4;

import app.login.SessionUserSync;
import app.analytics3.LoginAnalytics;
import app.mailbox2.MailboxRepository;
import app.session2.LoginUseCase;
import app.session3.AuthService;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ActivityUseCaseFactory implements Factory {
  /**
   * Static only; the four arguments go to provideLoginUseCase in this order, and the
   * result is cast to LoginUseCase.
   */
  public static LoginUseCase provideActivityUseCase(DataModule3 instance, AuthService authService,
      MailboxRepository mailboxRepository, SessionUserSync userSync, LoginAnalytics analytics) {
    return (LoginUseCase) Preconditions.checkNotNullFromProvides(instance.provideLoginUseCase(authService, mailboxRepository, userSync, analytics));
  }
}
