package app.di4;

import app.presentation.mapper.TagUiMapper;
import v5.b_2;
import v5.c_2;

public abstract class ProvideTagUiMapperFactory implements c_2 {
  /**
   * Nothing is kept between calls; the module method runs every time.
   */
  public static TagUiMapper provide(AppModule module) {
    return b_2.d(module.provideTimeProvider());
  }
}
