package app.di4;

import app.inject.Preconditions;
import app.inject.Provider2;
import app.tracking.CompositeTracker;

/**
 * Supplies the CompositeTracker that AppModule.provideConversationRepository returns. It needs no
 * other dependency.
 */
public final class ReviewFactory implements Provider2<CompositeTracker> {
  private final AppModule module;

  public ReviewFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CompositeTracker get() {
    return proxyProvideReview(module);
  }

  public static ReviewFactory create(AppModule module) {
    return new ReviewFactory(module);
  }

  public static CompositeTracker proxyProvideReview(AppModule instance) {
    return Preconditions.requireValue(instance.provideConversationRepository());
  }
}
