/*
 * Gets a SnoozeDialogStateMapper from AppModule through a static call that rejects a null result.
 */
package app.di4;

import app.snooze.state.SnoozeDialogStateMapper;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideSnoozeDialogStateMapperFactory implements Factory {
  public static SnoozeDialogStateMapper provide(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideSnoozeDialogStateMapper());
  }
}
