package app.di4;

import app.api2.IdempotencyKeyRepository;
import app.beacon.BeaconHelper;
import app.notification.PushNotificationDisplayer;
import app.session2.LogoutUseCase;
import app.session3.AuthService;
import app.shortcuts.ShortcutHelper;
import usage.analytics.MelviNiaAnalyticsFacade;
import v5.b_2;
import v5.c_2;

public abstract class ProvideLogoutUseCaseFactory implements c_2 {
  /**
   * Six collaborators, all supplied already resolved by the caller. The module receives them in
   * exactly this order, including the shortcut and push helpers.
   */
  public static LogoutUseCase provide(DataModule3 module, AuthService authService,
      BeaconHelper beaconHelper, IdempotencyKeyRepository idempotencyKeyRepository,
      MelviNiaAnalyticsFacade help, ShortcutHelper shortcutHelper,
      PushNotificationDisplayer pushNotificationDisplayer) {
    return b_2.d(module.provideLogoutHandler(authService, beaconHelper, idempotencyKeyRepository, help, shortcutHelper, pushNotificationDisplayer));
  }
}
