/*
 * Holds only a MoveModule. get and the static provideTheme both end in one provideMoveView call,
 * and Dagger's Preconditions throw NullPointerException if it returns null.
 */
package app.di4;

import move.MoveView;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Supplies the MoveView returned by MoveModule.provideMoveView. ComposerFactory takes it as a
 * dependency.
 */
public final class ThemeFactory implements Factory {
  private final MoveModule module;

  public ThemeFactory(MoveModule module) {
    this.module = module;
  }

  public static ThemeFactory create(MoveModule module) {
    return new ThemeFactory(module);
  }

  public static MoveView provideTheme(MoveModule instance) {
    return (MoveView) Preconditions.checkNotNullFromProvides(instance.provideMoveView());
  }

  /**
   * Asks the module anew on every call.
   */
  @Override
  public MoveView get() {
    return provideTheme(module);
  }
}
