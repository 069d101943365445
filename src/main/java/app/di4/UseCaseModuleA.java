package app.di4;

import app.inject.Preconditions;
import app.inject.Provider2;

import com.melvinia.domain.usecase.NotificationPermissionUseCase;

public abstract class UseCaseModuleA implements Provider2<NotificationPermissionUseCase> {
  /**
   * Passes AppModule.provideUpdateUserUseCase() through Preconditions.requireValue as a
   * NotificationPermissionUseCase.
   */
  public static NotificationPermissionUseCase proxyProvideUseCase(AppModule instance) {
    return Preconditions.requireValue(instance.provideUpdateUserUseCase());
  }
}
