/*
 * Returns the RatingUiMapper from AppModule via a static call that throws if the module yields
 * null.
 */
package app.di4;

import app.presentation.mapper.RatingUiMapper;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideRatingUiMapperFactory implements Factory {
  public static RatingUiMapper provide(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideRatingUiMapper());
  }
}
