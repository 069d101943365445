/*
 * Gets the ObmedexDialogPresenter from AppModule through one static call that throws on a null
 * result.
 */
package app.di4;

import obmedex.ObmedexDialogPresenter;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideObmedexDialogPresenterFactory implements Factory {
  public static ObmedexDialogPresenter provide(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideObmedexDialogPresenter());
  }
}
