/*
 * Offers a static call that fetches the ConversationSetUseCase from an AppModule, which the caller
 * must supply already built.
 */
package app.di4;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.melvinia.domain.usecase.ConversationSetUseCase;

public abstract class BillingUseCaseModule implements Factory<ConversationSetUseCase> {
  /**
   * Passes AppModule.provideConversationSetUseCase() through Preconditions.requireValue as a
   * ConversationSetUseCase.
   */
  public static ConversationSetUseCase proxyProvideBillingUseCase(AppModule instance) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideConversationSetUseCase());
  }
}
