/*
 * Wraps ConversationDetailsModule.provideActivityNavigator in a Dagger Factory, giving it a
 * BeaconHelper resolved on each get(); ReaderFactory and ThreadRefreshFactory produce the same
 * ActivityNavigator type from other module classes.
 */
package app.di4;

import app.beacon.BeaconHelper;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.navigation.ActivityNavigator;

import javax.inject.Provider;

public final class ThreadReaderFactory implements Factory<ActivityNavigator> {
  private final ConversationDetailsModule module;

  private final Provider<BeaconHelper> inputProvider;

  public ThreadReaderFactory(ConversationDetailsModule module,
      Provider<BeaconHelper> inputProvider) {
    this.module = module;
    this.inputProvider = inputProvider;
  }

  /**
   * Resolves the BeaconHelper before the module call; if that provider throws, the module is not
   * called.
   */
  @Override
  public ActivityNavigator get() {
    return proxyProvideThreadReader(module, inputProvider.get());
  }

  public static ThreadReaderFactory create(ConversationDetailsModule module,
      Provider<BeaconHelper> inputProvider) {
    return new ThreadReaderFactory(module, inputProvider);
  }

  public static ActivityNavigator proxyProvideThreadReader(ConversationDetailsModule instance,
      BeaconHelper input) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideActivityNavigator(input));
  }
}
