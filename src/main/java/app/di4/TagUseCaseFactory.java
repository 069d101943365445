package app.di4;

import app.attachments.ConversationsRepository;
import app.tokens.AuthTokenStore;
import v5.b_2;
import v5.c_2;

public abstract class TagUseCaseFactory implements c_2 {
  /**
   * Static only; casts the result of provideConversationCounter to AuthTokenStore.
   */
  public static AuthTokenStore provideTagUseCase(DataModule3 instance,
      ConversationsRepository repository) {
    return (AuthTokenStore) b_2.d(instance.provideConversationCounter(repository));
  }
}
