package app.di4;

import com.melvinia.domain.usecase.ConversationUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ConversationUseCaseFactory implements v5.c_2 {
  // Stateless; the caller supplies the AppModule, and a null one throws NullPointerException.
  public static ConversationUseCase provideConversationUseCase(AppModule instance) {
    return (ConversationUseCase) v5.b_2.d(instance.provideTagUseCase());
  }
}
