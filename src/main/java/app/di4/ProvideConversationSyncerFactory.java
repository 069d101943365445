package app.di4;

import app.domain.ConversationSyncer;
import app.attachments.ConversationsRepository;
import net.melvinia.android.data.StateStore;
import v5.b_2;
import v5.c_2;

public abstract class ProvideConversationSyncerFactory implements c_2 {
  /**
   * The repository and state store are passed through in this order, and nothing is kept between
   * calls.
   */
  public static ConversationSyncer provide(DataModule3 module,
      ConversationsRepository conversationsRepository, StateStore stateStore) {
    return b_2.d(module.provideConversationSnoozer(conversationsRepository, stateStore));
  }
}
