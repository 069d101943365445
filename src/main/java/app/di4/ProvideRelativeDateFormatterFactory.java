package app.di4;

import app.datetime.RelativeDateFormatter;
import v5.b_2;
import v5.c_2;

/**
 * Needs nothing but the module, and each call asks the module again.
 */
public abstract class ProvideRelativeDateFormatterFactory implements c_2 {
  public static RelativeDateFormatter provide(AppModule module) {
    return b_2.d(module.provideTranslationService());
  }
}
