package app.di4;

import com.melvinia.domain.usecase.ConversationThreadUseCase;
import v5.b_2;
import v5.c_2;

public abstract class ProvideConversationThreadUseCaseFactory implements c_2 {
  /**
   * Stateless: every call reaches the module method again.
   */
  public static ConversationThreadUseCase provide(AppModule module) {
    return b_2.d(module.provideInboxUseCase());
  }
}
