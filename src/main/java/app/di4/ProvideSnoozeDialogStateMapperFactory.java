package app.di4;

import app.snooze.state.SnoozeDialogStateMapper;
import v5.b_2;
import v5.c_2;

public abstract class ProvideSnoozeDialogStateMapperFactory implements c_2 {
  /**
   * Stateless; each call reaches the module method anew.
   */
  public static SnoozeDialogStateMapper provide(AppModule module) {
    return b_2.d(module.provideRouteHandler());
  }
}
