/*
 * Holds a static call that takes an already built AppModule and returns its
 * AssignConversationsUseCase.
 */
package app.di4;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.melvinia.domain.usecase.AssignConversationsUseCase;

public abstract class MailboxUseCaseModule implements Factory<AssignConversationsUseCase> {
  /**
   * Throws NullPointerException when provideAssignConversationsUseCase returns null, so a returned
   * value is never null.
   */
  public static AssignConversationsUseCase proxyProvideMailboxUseCase(AppModule instance) {
    // Passes AppModule.provideAssignConversationsUseCase() through Preconditions.requireValue as an
    // AssignConversationsUseCase.
    return Preconditions.checkNotNullFromProvides(instance.provideAssignConversationsUseCase());
  }
}
