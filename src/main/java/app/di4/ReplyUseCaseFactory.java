package app.di4;

import app.attachments.ConversationsRepository;
import app.conversation.DeleteThreadUseCase;
import net.melvinia.android.data.StateStore;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ReplyUseCaseFactory implements Factory {
  /**
   * Static only; passes the repository, then the state store, to provideConversationDeleter and
   * casts the result to DeleteThreadUseCase.
   */
  public static DeleteThreadUseCase provideReplyUseCase(DataModule3 instance,
      ConversationsRepository conversationsRepository, StateStore stateStore) {
    return (DeleteThreadUseCase) Preconditions.checkNotNullFromProvides(instance.provideConversationDeleter(conversationsRepository, stateStore));
  }
}
