/*
 * Abstract holder of one static method that passes a ConversationsRepository to
 * DataModule3.provideConversationCounter and returns the AuthTokenStore, throwing
 * NullPointerException on a null result.
 */
package app.di4;

import app.attachments.ConversationsRepository;
import app.tokens.AuthTokenStore;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class TagUseCaseFactory implements Factory {
  public static AuthTokenStore provideTagUseCase(DataModule3 instance,
      ConversationsRepository repository) {
    return (AuthTokenStore) Preconditions.checkNotNullFromProvides(instance.provideConversationCounter(repository));
  }
}
