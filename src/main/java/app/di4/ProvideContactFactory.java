/*
 * Exposes a static provide that returns the Contact produced by
 * AppModule.provideObmedexDialogAnalytics, rejecting null.
 */
package app.di4;

import app.snooze.state.Contact;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideContactFactory implements Factory {
  public static Contact provide(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideObmedexDialogAnalytics());
  }
}
