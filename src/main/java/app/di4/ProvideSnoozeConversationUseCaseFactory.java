package app.di4;

import com.melvinia.domain.usecase.SnoozeConversationUseCase;
import v5.b_2;
import v5.c_2;

public abstract class ProvideSnoozeConversationUseCaseFactory implements c_2 {
  /**
   * Stateless; each call asks the module for the use case again.
   */
  public static SnoozeConversationUseCase provide(AppModule module) {
    return b_2.d(module.provideSnoozeUseCase());
  }
}
