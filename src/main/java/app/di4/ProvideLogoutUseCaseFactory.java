/*
 * Obtains a LogoutUseCase from DataModule3.provideLogoutHandler, which receives the auth service,
 * beacon helper, idempotency key repository, analytics facade, shortcut helper and push
 * notification displayer. The class is abstract and holds only this static provide, which rejects
 * a null result.
 */
package app.di4;

import app.api2.IdempotencyKeyRepository;
import app.beacon.BeaconHelper;
import app.notification.PushNotificationDisplayer;
import app.session2.LogoutUseCase;
import app.session3.AuthService;
import app.shortcuts.ShortcutHelper;
import usage.analytics.MelviNiaAnalyticsFacade;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideLogoutUseCaseFactory implements Factory {
  public static LogoutUseCase provide(DataModule3 module, AuthService authService,
      BeaconHelper beaconHelper, IdempotencyKeyRepository idempotencyKeyRepository,
      MelviNiaAnalyticsFacade help, ShortcutHelper shortcutHelper,
      PushNotificationDisplayer pushNotificationDisplayer) {
    return Preconditions.checkNotNullFromProvides(module.provideLogoutHandler(authService, beaconHelper, idempotencyKeyRepository, help, shortcutHelper, pushNotificationDisplayer));
  }
}
