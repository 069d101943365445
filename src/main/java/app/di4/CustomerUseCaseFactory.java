/*
 * Abstract, with no instances or fields: its one static method asks AppModule for the
 * ToggleThreadHiddenUseCase and throws NullPointerException through Dagger's Preconditions if the
 * module returns null.
 */
package app.di4;

import com.melvinia.domain.usecase.ToggleThreadHiddenUseCase;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class CustomerUseCaseFactory implements Factory {
  /**
   * Static only; casts the result of provideToggleThreadHiddenUseCase to ToggleThreadHiddenUseCase.
   */
  public static ToggleThreadHiddenUseCase provideCustomerUseCase(AppModule instance) {
    return (ToggleThreadHiddenUseCase) Preconditions.checkNotNullFromProvides(instance.provideToggleThreadHiddenUseCase());
  }
}
