/*
 * Exposes AppModule.provideSnoozeUiMapper as a Dagger factory, usable through get() on an instance
 * or through the static provide.
 */
package app.di4;

import app.presentation.mapper.SnoozeUiMapper;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ProvideSnoozeUiMapperFactory implements Factory {
  private final AppModule module;

  public ProvideSnoozeUiMapperFactory(AppModule module) {
    this.module = module;
  }

  public static ProvideSnoozeUiMapperFactory create(AppModule module) {
    return new ProvideSnoozeUiMapperFactory(module);
  }

  public static SnoozeUiMapper provide(AppModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSnoozeUiMapper());
  }

  @Override
  public SnoozeUiMapper get() {
    return provide(module);
  }
}
