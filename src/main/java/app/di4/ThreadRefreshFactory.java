/*
 * Wraps SearchModule.provideActivityNavigator in a Dagger Factory, handing it a BeaconHelper
 * resolved anew on each get().
 */
package app.di4;

import app.beacon.BeaconHelper;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.navigation.ActivityNavigator;

import javax.inject.Provider;

public final class ThreadRefreshFactory implements Factory<ActivityNavigator> {
  private final SearchModule module;

  /**
   * Source of the BeaconHelper passed to the module as input.
   */
  private final Provider<BeaconHelper> inputProvider;

  public ThreadRefreshFactory(SearchModule module, Provider<BeaconHelper> inputProvider) {
    this.module = module;
    this.inputProvider = inputProvider;
  }

  /**
   * Resolves the helper, then calls the module; neither result is cached.
   */
  @Override
  public ActivityNavigator get() {
    return proxyProvideThreadRefresh(module, inputProvider.get());
  }

  public static ThreadRefreshFactory create(SearchModule module,
      Provider<BeaconHelper> inputProvider) {
    return new ThreadRefreshFactory(module, inputProvider);
  }

  public static ActivityNavigator proxyProvideThreadRefresh(SearchModule instance,
      BeaconHelper input) {
    // A null navigator from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideActivityNavigator(input));
  }
}
