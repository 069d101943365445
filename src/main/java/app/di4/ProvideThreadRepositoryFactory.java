/*
 * Supplies a ThreadRepository from AppModule, through get() on an instance or through the static
 * provide.
 */
package app.di4;

import threads.ThreadRepository;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ProvideThreadRepositoryFactory implements Factory {
  private final AppModule module;

  public ProvideThreadRepositoryFactory(AppModule module) {
    this.module = module;
  }

  public static ProvideThreadRepositoryFactory create(AppModule module) {
    return new ProvideThreadRepositoryFactory(module);
  }

  public static ThreadRepository provide(AppModule instance) {
    // The module method called is provideLoginAnalytics; its result is returned as the
    // ThreadRepository, and a null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginAnalytics());
  }

  @Override
  public ThreadRepository get() {
    return provide(module);
  }
}
