package app.di4;

import app.inject.Preconditions;
import app.inject.Provider2;

import com.melvinia.domain.usecase.ConversationSetUseCase;

public abstract class BillingUseCaseModule implements Provider2<ConversationSetUseCase> {
  /**
   * Passes AppModule.provideAssignUseCase() through Preconditions.requireValue as a
   * ConversationSetUseCase.
   */
  public static ConversationSetUseCase proxyProvideBillingUseCase(AppModule instance) {
    return Preconditions.requireValue(instance.provideAssignUseCase());
  }
}
