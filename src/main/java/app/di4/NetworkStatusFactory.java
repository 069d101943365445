package app.di4;

import app.snackbar.SnackbarDisplayer;
import v5.b_2;
import v5.c_2;

/**
 * Supplies the SnackbarDisplayer from LoginModule. ReachabilityFactory yields the same type from
 * ConversationsModule.
 */
public final class NetworkStatusFactory implements c_2 {
  private final LoginModule module;

  public NetworkStatusFactory(LoginModule module) {
    this.module = module;
  }

  public static NetworkStatusFactory create(LoginModule module) {
    return new NetworkStatusFactory(module);
  }

  public static SnackbarDisplayer provideNetworkStatus(LoginModule instance) {
    return (SnackbarDisplayer) b_2.d(instance.provideSnackbarDisplayer());
  }

  @Override
  public SnackbarDisplayer get() {
    return provideNetworkStatus(module);
  }
}
