/*
 * Supplies the SnackbarDisplayer from LoginModule.provideSnackbarDisplayer with no other input.
 * get delegates to the static provideNetworkStatus, whose Preconditions check throws
 * NullPointerException on null. ReachabilityFactory gives the same type from ConversationsModule.
 */
package app.di4;

import app.snackbar.SnackbarDisplayer;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class NetworkStatusFactory implements Factory {
  private final LoginModule module;

  public NetworkStatusFactory(LoginModule module) {
    this.module = module;
  }

  public static NetworkStatusFactory create(LoginModule module) {
    return new NetworkStatusFactory(module);
  }

  public static SnackbarDisplayer provideNetworkStatus(LoginModule instance) {
    return (SnackbarDisplayer) Preconditions.checkNotNullFromProvides(instance.provideSnackbarDisplayer());
  }

  @Override
  public SnackbarDisplayer get() {
    return provideNetworkStatus(module);
  }
}
