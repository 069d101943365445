/*
 * Wraps AppModule.provideCompositeTracker in a Dagger Factory that asks the module on every get().
 */
package app.di4;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.tracking.CompositeTracker;

/**
 * Supplies the CompositeTracker that AppModule.provideCompositeTracker returns. It needs no
 * other dependency.
 */
public final class ReviewFactory implements Factory<CompositeTracker> {
  private final AppModule module;

  /**
   * Keeps the module; nothing is built until get().
   */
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
    // Throws NullPointerException if the module returns null, so callers never receive a null
    // tracker.
    return Preconditions.checkNotNullFromProvides(instance.provideCompositeTracker());
  }
}
