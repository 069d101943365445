package app.di4;

import app.attachments.ConversationsRepository;
import app.conversation.ConversationRefresher;
import net.melvinia.android.data.StateStore;
import v5.b_2;
import v5.c_2;

public abstract class AttachmentUseCaseFactory implements c_2 {
  /**
   * Static only; passes the repository, then the state store, to provideConversationThreads and
   * casts the result to ConversationRefresher.
   */
  public static ConversationRefresher provideAttachmentUseCase(DataModule3 instance,
      ConversationsRepository conversationsRepository, StateStore stateStore) {
    return (ConversationRefresher) b_2.d(instance.provideConversationThreads(conversationsRepository, stateStore));
  }
}
