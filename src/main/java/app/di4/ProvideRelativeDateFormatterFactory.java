/*
 * Returns the RelativeDateFormatter from AppModule through one static call that rejects a null
 * result.
 */
package app.di4;

import app.datetime.RelativeDateFormatter;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideRelativeDateFormatterFactory implements Factory {
  public static RelativeDateFormatter provide(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideRelativeDateFormatter());
  }
}
