package app.di4;

import app.attachments.ConversationsRepository;
import app.conversation.DeleteThreadUseCase;
import net.melvinia.android.data.StateStore;
import v5.b_2;
import v5.c_2;

public abstract class ReplyUseCaseFactory implements c_2 {
  /**
   * Static only; passes the repository, then the state store, to provideConversationLoader and
   * casts the result to DeleteThreadUseCase.
   */
  public static DeleteThreadUseCase provideReplyUseCase(DataModule3 instance,
      ConversationsRepository conversationsRepository, StateStore stateStore) {
    return (DeleteThreadUseCase) b_2.d(instance.provideConversationLoader(conversationsRepository, stateStore));
  }
}
