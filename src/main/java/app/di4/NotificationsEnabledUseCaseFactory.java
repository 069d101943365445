/*
 * Supplies NotificationsEnabledUseCase from the stored AppModule. get() forwards to the static
 * method and caches nothing, so each call asks the module anew.
 */
package app.di4;

import com.melvinia.domain.usecase.NotificationsEnabledUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotificationsEnabledUseCaseFactory implements dagger.internal.Factory {
  private final AppModule module;

  public NotificationsEnabledUseCaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NotificationsEnabledUseCase get() {
    return provideNotificationsEnabledUseCase(module);
  }

  public static NotificationsEnabledUseCaseFactory create(AppModule module) {
    return new NotificationsEnabledUseCaseFactory(module);
  }

  public static NotificationsEnabledUseCase provideNotificationsEnabledUseCase(AppModule instance) {
    // A null use case from the module throws NullPointerException here rather than reaching
    // callers.
    return (NotificationsEnabledUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideNotificationsEnabledUseCase());
  }
}
