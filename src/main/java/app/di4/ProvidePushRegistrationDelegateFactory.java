/*
 * Creates a PushRegistrationDelegate through AppModule2.providePushRegistrationDelegate from an
 * AuthService, a SessionStore and an AnalyticsTracker. Each get() reads the three providers in
 * that order, casts them and calls the static provide, which rejects a null delegate.
 */
package app.di4;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ProvidePushRegistrationDelegateFactory implements Factory {
  private final AppModule2 module;

  private final Provider authServiceProvider;

  private final Provider sessionStoreProvider;

  private final Provider analyticsTrackerProvider;

  /**
   * Only stores the providers; the AuthService and the other inputs are not resolved until get()
   * runs.
   */
  public ProvidePushRegistrationDelegateFactory(AppModule2 module, Provider authServiceProvider,
      Provider sessionStoreProvider, Provider analyticsTrackerProvider) {
    this.module = module;
    this.authServiceProvider = authServiceProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static ProvidePushRegistrationDelegateFactory create(AppModule2 module,
      Provider authServiceProvider, Provider sessionStoreProvider,
      Provider analyticsTrackerProvider) {
    return new ProvidePushRegistrationDelegateFactory(module, authServiceProvider, sessionStoreProvider, analyticsTrackerProvider);
  }

  public static app.notification.PushRegistrationDelegate provide(AppModule2 instance,
      app.session3.AuthService authService, app.session3.SessionStore sessionStore,
      usage.analytics.AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNullFromProvides(instance.providePushRegistrationDelegate(authService, sessionStore, analyticsTracker));
  }

  @Override
  public app.notification.PushRegistrationDelegate get() {
    // The factory keeps no delegate, so repeated get() calls repeat the module call.
    return provide(module, (app.session3.AuthService) authServiceProvider.get(), (app.session3.SessionStore) sessionStoreProvider.get(), (usage.analytics.AnalyticsTracker) analyticsTrackerProvider.get());
  }
}
