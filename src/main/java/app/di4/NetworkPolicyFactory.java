/*
 * Exposes MailboxesModule.provideSnackbarDisplayer as a Dagger Factory; ConnectivityGateFactory
 * takes the same SnackbarDisplayer type as its policy input.
 */
package app.di4;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.snackbar.SnackbarDisplayer;

public final class NetworkPolicyFactory implements Factory<SnackbarDisplayer> {
  private final MailboxesModule module;

  public NetworkPolicyFactory(MailboxesModule module) {
    this.module = module;
  }

  /**
   * Asks the module again on each call.
   */
  @Override
  public SnackbarDisplayer get() {
    return proxyProvideNetworkPolicy(module);
  }

  public static NetworkPolicyFactory create(MailboxesModule module) {
    return new NetworkPolicyFactory(module);
  }

  public static SnackbarDisplayer proxyProvideNetworkPolicy(MailboxesModule instance) {
    // A null displayer from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSnackbarDisplayer());
  }
}
