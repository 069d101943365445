/*
 * Supplies a ConversationNavigator from ConversationsModule.provideNavigator, built from an
 * ActivityNavigator, a NetworkStateMonitor and a SnackbarDisplayer. The constructor and create
 * only store the module and three providers; get resolves them in the order token, monitor,
 * reachability and passes them to the static provideConnectivity. SyncManagerFactory calls a
 * method of the same name on LoginModule for the same result type.
 */
package app.di4;

import app.navigation.ActivityNavigator;
import app.navigation.ConversationNavigator;
import app.snackbar.SnackbarDisplayer;
import com.melvinia.common.network.NetworkStateMonitor;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectivityFactory implements Factory {
  private final ConversationsModule module;

  private final Provider<ActivityNavigator> tokenProvider;

  private final Provider<NetworkStateMonitor> monitorProvider;

  private final Provider<SnackbarDisplayer> reachabilityProvider;

  public ConnectivityFactory(ConversationsModule module,
      Provider<ActivityNavigator> tokenProvider,
      Provider<NetworkStateMonitor> monitorProvider,
      Provider<SnackbarDisplayer> reachabilityProvider) {
    this.module = module;
    this.tokenProvider = tokenProvider;
    this.monitorProvider = monitorProvider;
    this.reachabilityProvider = reachabilityProvider;
  }

  public static ConnectivityFactory create(ConversationsModule module,
      Provider<ActivityNavigator> tokenProvider,
      Provider<NetworkStateMonitor> monitorProvider,
      Provider<SnackbarDisplayer> reachabilityProvider) {
    return new ConnectivityFactory(module, tokenProvider, monitorProvider, reachabilityProvider);
  }

  /**
   * Hands the three values unchanged to provideNavigator; a null result becomes a
   * NullPointerException through Dagger's Preconditions.
   */
  public static ConversationNavigator provideConnectivity(ConversationsModule instance,
      ActivityNavigator token, NetworkStateMonitor monitor, SnackbarDisplayer reachability) {
    return (ConversationNavigator) Preconditions.checkNotNullFromProvides(instance.provideNavigator(token, monitor, reachability));
  }

  /**
   * Each call triggers three provider lookups and one module call.
   */
  @Override
  public ConversationNavigator get() {
    return provideConnectivity(module, tokenProvider.get(), monitorProvider.get(), reachabilityProvider.get());
  }
}
