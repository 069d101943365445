package app.di4;

import obmedex.ObmedexDialogPresenter;
import v5.b_2;
import v5.c_2;

public abstract class ProvideObmedexDialogPresenterFactory implements c_2 {
  /**
   * Stateless; each call asks the module for a presenter anew.
   */
  public static ObmedexDialogPresenter provide(AppModule module) {
    return b_2.d(module.provideSearchCache());
  }
}
