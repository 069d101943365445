/*
 * Builds a DashboardLoader from a mailbox repository, a session repository and a state store by
 * calling DataModule3.provideUserMailboxesProvider, and throws NullPointerException if that
 * returns null.
 */
package app.di4;

import app.keys.SessionRepository;
import app.mailbox2.MailboxRepository;
import app.session.DashboardLoader;
import net.melvinia.android.data.StateStore;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideDashboardLoaderFactory implements Factory {
  public static DashboardLoader provide(DataModule3 module, MailboxRepository mailboxRepository,
      SessionRepository sessionRepository, StateStore stateStore) {
    return Preconditions.checkNotNullFromProvides(module.provideUserMailboxesProvider(mailboxRepository, sessionRepository, stateStore));
  }
}
