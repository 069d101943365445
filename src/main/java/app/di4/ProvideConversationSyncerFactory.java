/*
 * Offers one static call that builds a ConversationSyncer from DataModule3 using a
 * ConversationsRepository and a StateStore, throwing NullPointerException if the module returns
 * null.
 */
package app.di4;

import app.domain.ConversationSyncer;
import app.attachments.ConversationsRepository;
import net.melvinia.android.data.StateStore;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideConversationSyncerFactory implements Factory {
  public static ConversationSyncer provide(DataModule3 module,
      ConversationsRepository conversationsRepository, StateStore stateStore) {
    return Preconditions.checkNotNullFromProvides(module.provideConversationSyncer(conversationsRepository, stateStore));
  }
}
