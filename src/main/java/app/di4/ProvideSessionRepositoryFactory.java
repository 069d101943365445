/*
 * Makes AppModule.provideSessionRepository available as a Dagger factory, either through an
 * instance built by create or through the static provide.
 */
package app.di4;

import app.keys.SessionRepository;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ProvideSessionRepositoryFactory implements Factory {
  private final AppModule module;

  public ProvideSessionRepositoryFactory(AppModule module) {
    this.module = module;
  }

  public static ProvideSessionRepositoryFactory create(AppModule module) {
    return new ProvideSessionRepositoryFactory(module);
  }

  public static SessionRepository provide(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionRepository());
  }

  @Override
  public SessionRepository get() {
    // No repository is cached here; each call asks the module again.
    return provide(module);
  }
}
