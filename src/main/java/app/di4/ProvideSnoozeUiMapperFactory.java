package app.di4;

import app.presentation.mapper.SnoozeUiMapper;
import v5.b_2;
import v5.c_2;

/**
 * Only the module is held. get() passes through whatever it returns, with no caching in this
 * class.
 */
public final class ProvideSnoozeUiMapperFactory implements c_2 {
  private final AppModule module;

  public ProvideSnoozeUiMapperFactory(AppModule module) {
    this.module = module;
  }

  public static ProvideSnoozeUiMapperFactory create(AppModule module) {
    return new ProvideSnoozeUiMapperFactory(module);
  }

  public static SnoozeUiMapper provide(AppModule instance) {
    return b_2.d(instance.provideNetworkDispatcher());
  }

  @Override
  public SnoozeUiMapper get() {
    return provide(module);
  }
}
