package app.di4;

import app.inject.Preconditions;
import app.inject.Provider2;

import com.melvinia.domain.usecase.SnoozeConversationsUseCase;

public abstract class NotificationUseCaseModule implements Provider2<SnoozeConversationsUseCase> {
  /**
   * Passes AppModule.provideDeleteUseCase() through Preconditions.requireValue as a
   * SnoozeConversationsUseCase.
   */
  public static SnoozeConversationsUseCase proxyProvideNotificationUseCase(AppModule instance) {
    return Preconditions.requireValue(instance.provideDeleteUseCase());
  }
}
