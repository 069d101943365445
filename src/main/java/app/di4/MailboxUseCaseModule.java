package app.di4;

import app.inject.Preconditions;
import app.inject.Provider2;

import com.melvinia.domain.usecase.AssignConversationsUseCase;

public abstract class MailboxUseCaseModule implements Provider2<AssignConversationsUseCase> {
  public static AssignConversationsUseCase proxyProvideMailboxUseCase(AppModule instance) {
    // Passes AppModule.provideDraftUseCase() through Preconditions.requireValue as an
    // AssignConversationsUseCase.
    return Preconditions.requireValue(instance.provideDraftUseCase());
  }
}
