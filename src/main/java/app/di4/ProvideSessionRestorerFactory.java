/*
 * Builds a SessionRestorer from a LegacySessionRepository, an AuthService and a MailboxRepository
 * via DataModule3, passed in that order, and throws NullPointerException if the module returns
 * null.
 */
package app.di4;

import app.keys.MailboxRepository;
import app.session2.SessionRestorer;
import app.session3.AuthService;
import app.session3.LegacySessionRepository;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideSessionRestorerFactory implements Factory {
  public static SessionRestorer provide(DataModule3 module,
      LegacySessionRepository legacySessionRepository, AuthService authService,
      MailboxRepository mailboxRepository) {
    return Preconditions.checkNotNullFromProvides(module.provideSessionRestorer(legacySessionRepository, authService, mailboxRepository));
  }
}
