package app.di4;

import app.snooze.state.Contact;
import v5.b_2;
import v5.c_2;

public abstract class ProvideContactFactory implements c_2 {
  /**
   * Stateless; each call goes to the module method again.
   */
  public static Contact provide(AppModule module) {
    return b_2.d(module.provideLinkResolver());
  }
}
