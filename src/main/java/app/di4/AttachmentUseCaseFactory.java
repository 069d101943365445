package app.di4;

import app.attachments.ConversationsRepository;
import app.conversation.ConversationRefresher;
import net.melvinia.android.data.StateStore;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class AttachmentUseCaseFactory implements Factory {
  /**
   * Static only; passes the repository, then the state store, to provideConversationRefresher and
   * casts the result to ConversationRefresher.
   */
  public static ConversationRefresher provideAttachmentUseCase(DataModule3 instance,
      ConversationsRepository conversationsRepository, StateStore stateStore) {
    return (ConversationRefresher) Preconditions.checkNotNullFromProvides(instance.provideConversationRefresher(conversationsRepository, stateStore));
  }
}
