package app.di4;

import app.presentation.mapper.RatingUiMapper;
import v5.b_2;
import v5.c_2;

public abstract class ProvideRatingUiMapperFactory implements c_2 {
  /**
   * Nothing is cached here; every call reaches the module method again.
   */
  public static RatingUiMapper provide(AppModule module) {
    return b_2.d(module.provideAppDispatchers());
  }
}
