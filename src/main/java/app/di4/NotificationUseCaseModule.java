/*
 * Holds a static call that reads the SnoozeConversationsUseCase from an AppModule the caller
 * already holds.
 */
package app.di4;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.melvinia.domain.usecase.SnoozeConversationsUseCase;

public abstract class NotificationUseCaseModule implements Factory<SnoozeConversationsUseCase> {
  /**
   * Passes AppModule.provideSnoozeConversationsUseCase() through Preconditions.requireValue as a
   * SnoozeConversationsUseCase.
   */
  public static SnoozeConversationsUseCase proxyProvideNotificationUseCase(AppModule instance) {
    // A null use case from the module throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideSnoozeConversationsUseCase());
  }
}
