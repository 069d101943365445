/*
 * Static-only helper that hands DataModule3.provideConversationLoader its seven collaborators,
 * from the state store and repositories to the realtime subscriber and analytics tracker, and
 * returns the ConversationLoader it builds.
 */
package app.di4;

import app.attachments.ConversationsRepository;
import app.folders.FoldersRepository;
import app.mailbox.RealtimeSubscriber;
import app.mailbox2.MailboxRepository;
import app.notification.NotificationGroupCounter;
import conversation.deeplink.ConversationLoader;
import net.melvinia.android.data.StateStore;
import usage.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideConversationLoaderFactory implements Factory {
  /**
   * Arguments reach the module in the order declared here; checkNotNullFromProvides throws
   * NullPointerException if the loader is null.
   */
  public static ConversationLoader provide(DataModule3 module, StateStore stateStore,
      ConversationsRepository mailboxRepository, FoldersRepository foldersRepository,
      MailboxRepository accountRepository, NotificationGroupCounter notificationGroupCounter,
      RealtimeSubscriber realtimeSubscriber, AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNullFromProvides(module.provideConversationLoader(stateStore, mailboxRepository, foldersRepository, accountRepository, notificationGroupCounter, realtimeSubscriber, analyticsTracker));
  }
}
