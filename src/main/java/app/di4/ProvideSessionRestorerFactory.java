package app.di4;

import app.keys.MailboxRepository;
import app.session2.SessionRestorer;
import app.session3.AuthService;
import app.session3.LegacySessionRepository;
import v5.b_2;
import v5.c_2;

public abstract class ProvideSessionRestorerFactory implements c_2 {
  /**
   * This MailboxRepository is the app.keys type, unlike the app.mailbox2 one taken by the
   * conversation loader factory.
   */
  public static SessionRestorer provide(DataModule3 module,
      LegacySessionRepository legacySessionRepository, AuthService authService,
      MailboxRepository mailboxRepository) {
    return b_2.d(module.provideSessionMailboxSwitch(legacySessionRepository, authService, mailboxRepository));
  }
}
