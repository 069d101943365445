package app.di4;

import app.keys.SessionRepository;
import v5.b_2;
import v5.c_2;

/**
 * Holds just the module. Each get() calls it again, so any sharing of the repository is decided
 * there.
 */
public final class ProvideSessionRepositoryFactory implements c_2 {
  private final AppModule module;

  public ProvideSessionRepositoryFactory(AppModule module) {
    this.module = module;
  }

  public static ProvideSessionRepositoryFactory create(AppModule module) {
    return new ProvideSessionRepositoryFactory(module);
  }

  public static SessionRepository provide(AppModule instance) {
    return b_2.d(instance.provideSyncTaskScheduler());
  }

  @Override
  public SessionRepository get() {
    return provide(module);
  }
}
