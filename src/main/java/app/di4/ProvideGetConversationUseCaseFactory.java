package app.di4;

import com.melvinia.domain.usecase.GetConversationUseCase;
import v5.b_2;
import v5.c_2;

public abstract class ProvideGetConversationUseCaseFactory implements c_2 {
  /**
   * Each call returns whatever the module method yields; nothing is stored.
   */
  public static GetConversationUseCase provide(AppModule module) {
    return b_2.d(module.provideArchiveUseCase());
  }
}
