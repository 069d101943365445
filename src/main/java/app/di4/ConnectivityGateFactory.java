/*
 * Builds the ConversationNavigator from MailboxesModule.provideNavigator out of an
 * ActivityNavigator, a NetworkStateMonitor and a SnackbarDisplayer. ReaderFactory and
 * NetworkPolicyFactory in this package supply the first and third of these types from the same
 * module class.
 */
package app.di4;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.navigation.ActivityNavigator;
import app.navigation.ConversationNavigator;
import app.snackbar.SnackbarDisplayer;

import com.melvinia.common.network.NetworkStateMonitor;

import javax.inject.Provider;

public final class ConnectivityGateFactory implements Factory<ConversationNavigator> {
  private final MailboxesModule module;

  /**
   * Source of the ActivityNavigator, passed to the module as reader.
   */
  private final Provider<ActivityNavigator> readerProvider;

  private final Provider<NetworkStateMonitor> monitorProvider;

  /**
   * Source of the SnackbarDisplayer, passed to the module as policy.
   */
  private final Provider<SnackbarDisplayer> policyProvider;

  public ConnectivityGateFactory(MailboxesModule module, Provider<ActivityNavigator> readerProvider,
      Provider<NetworkStateMonitor> monitorProvider, Provider<SnackbarDisplayer> policyProvider) {
    this.module = module;
    this.readerProvider = readerProvider;
    this.monitorProvider = monitorProvider;
    this.policyProvider = policyProvider;
  }

  /**
   * Resolves reader, monitor and policy in that order before each module call, and caches nothing
   * between calls.
   */
  @Override
  public ConversationNavigator get() {
    return proxyProvideConnectivityGate(module, readerProvider.get(), monitorProvider.get(), policyProvider.get());
  }

  public static ConnectivityGateFactory create(MailboxesModule module,
      Provider<ActivityNavigator> readerProvider, Provider<NetworkStateMonitor> monitorProvider,
      Provider<SnackbarDisplayer> policyProvider) {
    return new ConnectivityGateFactory(module, readerProvider, monitorProvider, policyProvider);
  }

  public static ConversationNavigator proxyProvideConnectivityGate(MailboxesModule instance,
      ActivityNavigator reader, NetworkStateMonitor monitor, SnackbarDisplayer policy) {
    // Throws NullPointerException if provideNavigator returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideNavigator(reader, monitor, policy));
  }
}
