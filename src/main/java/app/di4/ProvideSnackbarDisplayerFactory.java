package app.di4;

import v5.b_2;
import v5.c_2;

/**
 * No dependencies beyond the module; every get() asks the module for a displayer again.
 */
public final class ProvideSnackbarDisplayerFactory implements c_2 {
  private final DeepLinkLandingModule module;

  public ProvideSnackbarDisplayerFactory(DeepLinkLandingModule module) {
    this.module = module;
  }

  public static ProvideSnackbarDisplayerFactory create(DeepLinkLandingModule module) {
    return new ProvideSnackbarDisplayerFactory(module);
  }

  public static snackbar.SnackbarDisplayer provide(DeepLinkLandingModule instance) {
    return b_2.d(instance.provideSnackbarDisplayer());
  }

  @Override
  public snackbar.SnackbarDisplayer get() {
    return provide(module);
  }
}
