/*
 * Holds a static call that fetches the NotificationPermissionUseCase from an AppModule the caller
 * supplies.
 */
package app.di4;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.melvinia.domain.usecase.NotificationPermissionUseCase;

public abstract class UseCaseModuleA implements Factory<NotificationPermissionUseCase> {
  /**
   * Passes AppModule.provideNotificationPermissionUseCase() through Preconditions.requireValue as a
   * NotificationPermissionUseCase.
   */
  public static NotificationPermissionUseCase proxyProvideUseCase(AppModule instance) {
    // A null use case from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationPermissionUseCase());
  }
}
