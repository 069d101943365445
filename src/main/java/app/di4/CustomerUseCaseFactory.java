package app.di4;

import com.melvinia.domain.usecase.ToggleThreadHiddenUseCase;
import v5.b_2;
import v5.c_2;

public abstract class CustomerUseCaseFactory implements c_2 {
  /**
   * Static only; casts the result of provideMarkReadUseCase to ToggleThreadHiddenUseCase.
   */
  public static ToggleThreadHiddenUseCase provideCustomerUseCase(AppModule instance) {
    return (ToggleThreadHiddenUseCase) b_2.d(instance.provideMarkReadUseCase());
  }
}
