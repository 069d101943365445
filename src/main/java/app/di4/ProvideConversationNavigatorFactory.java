package app.di4;

import javax.inject.Provider;
import v5.b_2;
import v5.c_2;

/**
 * The navigator combines the activity navigator, network monitor and snackbar displayer. All three
 * are fetched anew on every get().
 */
public final class ProvideConversationNavigatorFactory implements c_2 {
  private final DeepLinkLandingModule module;

  private final Provider activityNavigatorProvider;

  private final Provider networkStateMonitorProvider;

  private final Provider snackbarDisplayerProvider;

  /**
   * The providers are raw, so swapping two still compiles. The mistake shows up only as a
   * ClassCastException when get() runs.
   */
  public ProvideConversationNavigatorFactory(DeepLinkLandingModule module, Provider activityNavigatorProvider,
      Provider networkStateMonitorProvider, Provider snackbarDisplayerProvider) {
    this.module = module;
    this.activityNavigatorProvider = activityNavigatorProvider;
    this.networkStateMonitorProvider = networkStateMonitorProvider;
    this.snackbarDisplayerProvider = snackbarDisplayerProvider;
  }

  public static ProvideConversationNavigatorFactory create(DeepLinkLandingModule module,
      Provider activityNavigatorProvider, Provider networkStateMonitorProvider,
      Provider snackbarDisplayerProvider) {
    return new ProvideConversationNavigatorFactory(module, activityNavigatorProvider, networkStateMonitorProvider, snackbarDisplayerProvider);
  }

  public static app.navigation.ConversationNavigator provide(DeepLinkLandingModule instance,
      app.navigation.ActivityNavigator activityNavigator,
      com.melvinia.common.network.NetworkStateMonitor networkStateMonitor,
      snackbar.SnackbarDisplayer snackbarDisplayer) {
    return b_2.d(instance.provideNavigator(activityNavigator, networkStateMonitor, snackbarDisplayer));
  }

  @Override
  public app.navigation.ConversationNavigator get() {
    return provide(module, (app.navigation.ActivityNavigator) activityNavigatorProvider.get(), (com.melvinia.common.network.NetworkStateMonitor) networkStateMonitorProvider.get(), (snackbar.SnackbarDisplayer) snackbarDisplayerProvider.get());
  }
}
