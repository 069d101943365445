package app.di4;

import app.keys.SessionRepository;
import app.mailbox2.MailboxRepository;
import app.session.DashboardLoader;
import net.melvinia.android.data.StateStore;
import v5.b_2;
import v5.c_2;

public abstract class ProvideDashboardLoaderFactory implements c_2 {
  /**
   * Arguments reach the module in the declared order. The module, not this class, decides whether
   * instances are reused.
   */
  public static DashboardLoader provide(DataModule3 module, MailboxRepository mailboxRepository,
      SessionRepository sessionRepository, StateStore stateStore) {
    return b_2.d(module.provideUserMailboxes(mailboxRepository, sessionRepository, stateStore));
  }
}
