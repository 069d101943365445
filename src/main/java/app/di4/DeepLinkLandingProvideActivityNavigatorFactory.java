/*
 * Builds an ActivityNavigator for the deep-link landing graph by passing a BeaconHelper from its
 * provider to DeepLinkLandingModule.provideActivityNavigator.
 */
package app.di4;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class DeepLinkLandingProvideActivityNavigatorFactory implements Factory {
  private final DeepLinkLandingModule module;

  private final Provider beaconHelperProvider;

  public DeepLinkLandingProvideActivityNavigatorFactory(DeepLinkLandingModule module, Provider beaconHelperProvider
      ) {
    this.module = module;
    this.beaconHelperProvider = beaconHelperProvider;
  }

  public static DeepLinkLandingProvideActivityNavigatorFactory create(DeepLinkLandingModule module,
      Provider beaconHelperProvider) {
    return new DeepLinkLandingProvideActivityNavigatorFactory(module, beaconHelperProvider);
  }

  public static app.navigation.ActivityNavigator provide(DeepLinkLandingModule instance,
      app.beacon.BeaconHelper beaconHelper) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // navigator fails here rather than at its first use.
    return Preconditions.checkNotNullFromProvides(instance.provideActivityNavigator(beaconHelper));
  }

  @Override
  public app.navigation.ActivityNavigator get() {
    // Each get() fetches the BeaconHelper and calls the module again; the factory keeps no
    // instance of its own.
    return provide(module, (app.beacon.BeaconHelper) beaconHelperProvider.get());
  }
}
