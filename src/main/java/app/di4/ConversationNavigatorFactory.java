/*
 * Produces a ConversationNavigator from a SettingsActivityModule and three dependencies that
 * arrive through Providers. The constructor and create() only store the module and providers, so
 * nothing is resolved until get(). Each get() pulls one value from every provider and passes them
 * to the static provideConversationNavigator. That method calls the module's provideNavigator and
 * rejects a null result, and callers that already hold plain instances can call it directly.
 */
package app.di4;

import app.navigation.ActivityNavigator;
import app.navigation.ConversationNavigator;
import app.snackbar.SnackbarDisplayer;
import com.melvinia.common.network.NetworkStateMonitor;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConversationNavigatorFactory implements dagger.internal.Factory {
  private final SettingsActivityModule module;

  private final Provider<ActivityNavigator> activityNavigatorProvider;

  private final Provider<NetworkStateMonitor> networkMonitorProvider;

  private final Provider<SnackbarDisplayer> snackbarDisplayerProvider;

  public ConversationNavigatorFactory(SettingsActivityModule module, Provider<ActivityNavigator> activityNavigatorProvider,
      Provider<NetworkStateMonitor> networkMonitorProvider, Provider<SnackbarDisplayer> snackbarDisplayerProvider) {
    this.module = module;
    this.activityNavigatorProvider = activityNavigatorProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.snackbarDisplayerProvider = snackbarDisplayerProvider;
  }

  @Override
  public ConversationNavigator get() {
    // Arguments are evaluated left to right, so the activity navigator provider runs first, then
    // the network monitor, then the snackbar displayer; this factory keeps no value between calls.
    return provideConversationNavigator(module, activityNavigatorProvider.get(), networkMonitorProvider.get(), snackbarDisplayerProvider.get());
  }

  public static ConversationNavigatorFactory create(SettingsActivityModule module,
      Provider<ActivityNavigator> activityNavigatorProvider, Provider<NetworkStateMonitor> networkMonitorProvider,
      Provider<SnackbarDisplayer> snackbarDisplayerProvider) {
    return new ConversationNavigatorFactory(module, activityNavigatorProvider, networkMonitorProvider, snackbarDisplayerProvider);
  }

  public static ConversationNavigator provideConversationNavigator(SettingsActivityModule instance,
      ActivityNavigator activityNavigator, NetworkStateMonitor networkMonitor, SnackbarDisplayer snackbarDisplayer) {
    return (ConversationNavigator) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideNavigator(activityNavigator, networkMonitor, snackbarDisplayer));
  }
}
