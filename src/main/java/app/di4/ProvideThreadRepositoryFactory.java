package app.di4;

import threads.ThreadRepository;
import v5.b_2;
import v5.c_2;

/**
 * Only the module is held. Each get() yields what the module returns, so any single-instance
 * behavior lives there.
 */
public final class ProvideThreadRepositoryFactory implements c_2 {
  private final AppModule module;

  public ProvideThreadRepositoryFactory(AppModule module) {
    this.module = module;
  }

  public static ProvideThreadRepositoryFactory create(AppModule module) {
    return new ProvideThreadRepositoryFactory(module);
  }

  public static ThreadRepository provide(AppModule instance) {
    return b_2.d(instance.provideThreadRepository());
  }

  @Override
  public ThreadRepository get() {
    return provide(module);
  }
}
