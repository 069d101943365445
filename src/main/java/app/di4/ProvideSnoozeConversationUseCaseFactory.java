/*
 * Returns the SnoozeConversationUseCase that AppModule.provideSnoozeUseCase makes, through one
 * static call that throws on null.
 */
package app.di4;

import com.melvinia.domain.usecase.SnoozeConversationUseCase;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideSnoozeConversationUseCaseFactory implements Factory {
  public static SnoozeConversationUseCase provide(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideSnoozeUseCase());
  }
}
