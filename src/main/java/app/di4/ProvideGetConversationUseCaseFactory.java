/*
 * Returns the GetConversationUseCase from AppModule through one static call, throwing
 * NullPointerException if the module gives null.
 */
package app.di4;

import com.melvinia.domain.usecase.GetConversationUseCase;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideGetConversationUseCaseFactory implements Factory {
  public static GetConversationUseCase provide(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideGetConversationUseCase());
  }
}
