/*
 * Supplies the SnackbarDisplayer from ConversationsModule.provideSnackbarDisplayer, needing
 * nothing else. get calls the static provideReachability each time, which throws
 * NullPointerException if the module returns null. NetworkStatusFactory supplies the same type
 * from LoginModule.
 */
package app.di4;

import app.snackbar.SnackbarDisplayer;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ReachabilityFactory implements Factory {
  private final ConversationsModule module;

  public ReachabilityFactory(ConversationsModule module) {
    this.module = module;
  }

  public static ReachabilityFactory create(ConversationsModule module) {
    return new ReachabilityFactory(module);
  }

  public static SnackbarDisplayer provideReachability(ConversationsModule instance) {
    return (SnackbarDisplayer) Preconditions.checkNotNullFromProvides(instance.provideSnackbarDisplayer());
  }

  @Override
  public SnackbarDisplayer get() {
    return provideReachability(module);
  }
}
