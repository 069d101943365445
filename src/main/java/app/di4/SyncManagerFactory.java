/*
 * Supplies a ConversationNavigator from LoginModule.provideNavigator, built from an
 * ActivityNavigator, a NetworkStateMonitor and a SnackbarDisplayer. The shape matches
 * ConnectivityFactory, but the module is a LoginModule rather than a ConversationsModule. get
 * resolves the three providers in the order token, monitor, reachability and passes them through
 * the static provideSyncManager.
 */
package app.di4;

import app.navigation.ActivityNavigator;
import app.navigation.ConversationNavigator;
import app.snackbar.SnackbarDisplayer;
import com.melvinia.common.network.NetworkStateMonitor;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncManagerFactory implements Factory {
  private final LoginModule module;

  private final Provider<ActivityNavigator> tokenProvider;

  private final Provider<NetworkStateMonitor> monitorProvider;

  private final Provider<SnackbarDisplayer> reachabilityProvider;

  public SyncManagerFactory(LoginModule module, Provider<ActivityNavigator> tokenProvider,
      Provider<NetworkStateMonitor> monitorProvider,
      Provider<SnackbarDisplayer> reachabilityProvider) {
    this.module = module;
    this.tokenProvider = tokenProvider;
    this.monitorProvider = monitorProvider;
    this.reachabilityProvider = reachabilityProvider;
  }

  public static SyncManagerFactory create(LoginModule module,
      Provider<ActivityNavigator> tokenProvider,
      Provider<NetworkStateMonitor> monitorProvider,
      Provider<SnackbarDisplayer> reachabilityProvider) {
    return new SyncManagerFactory(module, tokenProvider, monitorProvider,
        reachabilityProvider);
  }

  /**
   * Forwards the three values unchanged; a null module result becomes NullPointerException via
   * Dagger's Preconditions.
   */
  public static ConversationNavigator provideSyncManager(LoginModule instance,
      ActivityNavigator token, NetworkStateMonitor monitor, SnackbarDisplayer reachability) {
    return (ConversationNavigator) Preconditions.checkNotNullFromProvides(instance.provideNavigator(token, monitor, reachability));
  }

  /**
   * No instance is cached; each call repeats three lookups.
   */
  @Override
  public ConversationNavigator get() {
    return provideSyncManager(module, tokenProvider.get(), monitorProvider.get(), reachabilityProvider.get());
  }
}
