package app.di4;

import app.snackbar.SnackbarDisplayer;
import v5.b_2;
import v5.c_2;

/**
 * Supplies the SnackbarDisplayer from ConversationsModule. NetworkStatusFactory supplies the same
 * type from LoginModule, so the instances may differ.
 */
public final class ReachabilityFactory implements c_2 {
  private final ConversationsModule module;

  public ReachabilityFactory(ConversationsModule module) {
    this.module = module;
  }

  public static ReachabilityFactory create(ConversationsModule module) {
    return new ReachabilityFactory(module);
  }

  public static SnackbarDisplayer provideReachability(ConversationsModule instance) {
    return (SnackbarDisplayer) b_2.d(instance.provideSnackbarDisplayer());
  }

  @Override
  public SnackbarDisplayer get() {
    return provideReachability(module);
  }
}
