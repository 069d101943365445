/*
 * Builds a RealtimeSubscriber through DataModule3 from a state store, an app.keys
 * MailboxRepository, a CommonMailboxRepository and a RealtimeActionListener, passed in that order,
 * and throws NullPointerException if the module returns null.
 */
package app.di4;

import app.keys.MailboxRepository;
import app.mailbox.RealtimeSubscriber;
import app.mailbox.state.CommonMailboxRepository;
import app.realtime.RealtimeActionListener;
import net.melvinia.android.data.StateStore;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideRealtimeSubscriberFactory implements Factory {
  public static RealtimeSubscriber provide(DataModule3 module, StateStore stateStore,
      MailboxRepository accountRepository, CommonMailboxRepository mailboxRepository,
      RealtimeActionListener realtimeActionListener) {
    return Preconditions.checkNotNullFromProvides(module.provideRealtimeSubscriber(stateStore, accountRepository, mailboxRepository, realtimeActionListener));
  }
}
