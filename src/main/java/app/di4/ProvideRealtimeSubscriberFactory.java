package app.di4;

import app.keys.MailboxRepository;
import app.mailbox.RealtimeSubscriber;
import app.mailbox.state.CommonMailboxRepository;
import app.realtime.RealtimeActionListener;
import net.melvinia.android.data.StateStore;
import v5.b_2;
import v5.c_2;

public abstract class ProvideRealtimeSubscriberFactory implements c_2 {
  /**
   * MailboxRepository here is the app.keys type and is named accountRepository. The
   * CommonMailboxRepository goes third.
   */
  public static RealtimeSubscriber provide(DataModule3 module, StateStore stateStore,
      MailboxRepository accountRepository, CommonMailboxRepository mailboxRepository,
      RealtimeActionListener realtimeActionListener) {
    return b_2.d(module.provideFolderSync(stateStore, accountRepository, mailboxRepository, realtimeActionListener));
  }
}
