/*
 * Returns the ConversationThreadUseCase from AppModule through a static call that throws if the
 * module yields null.
 */
package app.di4;

import com.melvinia.domain.usecase.ConversationThreadUseCase;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideConversationThreadUseCaseFactory implements Factory {
  public static ConversationThreadUseCase provide(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideConversationThreadUseCase());
  }
}
