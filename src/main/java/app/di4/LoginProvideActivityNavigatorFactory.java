/*
 * Produces the ActivityNavigator for the login graph: get() pulls a BeaconHelper from its provider
 * and asks LoginModule.provideActivityNavigator for the navigator.
 */
package app.di4;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class LoginProvideActivityNavigatorFactory implements Factory {
  private final LoginModule module;

  private final Provider beaconHelperProvider;

  public LoginProvideActivityNavigatorFactory(LoginModule module, Provider beaconHelperProvider) {
    this.module = module;
    this.beaconHelperProvider = beaconHelperProvider;
  }

  public static LoginProvideActivityNavigatorFactory create(LoginModule module,
      Provider beaconHelperProvider) {
    return new LoginProvideActivityNavigatorFactory(module, beaconHelperProvider);
  }

  public static app.navigation.ActivityNavigator provide(LoginModule instance,
      app.beacon.BeaconHelper beaconHelper) {
    // A null navigator from LoginModule makes checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideActivityNavigator(beaconHelper));
  }

  @Override
  public app.navigation.ActivityNavigator get() {
    // Nothing is cached, so every call resolves the BeaconHelper again and repeats the module
    // call.
    return provide(module, (app.beacon.BeaconHelper) beaconHelperProvider.get());
  }
}
