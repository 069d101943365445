/*
 * Returns the TagUiMapper from AppModule through one static call that throws if the module yields
 * null.
 */
package app.di4;

import app.presentation.mapper.TagUiMapper;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideTagUiMapperFactory implements Factory {
  public static TagUiMapper provide(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideTagUiMapper());
  }
}
