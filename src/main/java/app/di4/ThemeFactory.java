package app.di4;

import app.ui.mailbox.Theme;
import v5.b_2;
import v5.c_2;

/**
 * Supplies the Theme returned by MoveModule.provideMoveView. ComposerFactory takes it as a
 * dependency.
 */
public final class ThemeFactory implements c_2 {
  private final MoveModule module;

  public ThemeFactory(MoveModule module) {
    this.module = module;
  }

  public static ThemeFactory create(MoveModule module) {
    return new ThemeFactory(module);
  }

  public static Theme provideTheme(MoveModule instance) {
    return (Theme) b_2.d(instance.provideMoveView());
  }

  @Override
  public Theme get() {
    return provideTheme(module);
  }
}
