/*
 * Wraps one LoginModule so Dagger can ask for a GoogleCredentialSignIn through get, while
 * component code can also call the static provideAnalytics directly with a module it already
 * holds.
 */
package app.di4;

import app.auth.google.GoogleCredentialSignIn;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Supplies the GoogleCredentialSignIn returned by LoginModule.provideGoogleCredentialSignIn, which
 * needs no providers.
 */
public final class AnalyticsFactory implements Factory {
  private final LoginModule module;

  public AnalyticsFactory(LoginModule module) {
    this.module = module;
  }

  public static AnalyticsFactory create(LoginModule module) {
    return new AnalyticsFactory(module);
  }

  /**
   * Throws NullPointerException, through Dagger's Preconditions, instead of returning null if the
   * module method yields null.
   */
  public static GoogleCredentialSignIn provideAnalytics(LoginModule instance) {
    return (GoogleCredentialSignIn) Preconditions.checkNotNullFromProvides(instance.provideGoogleCredentialSignIn());
  }

  @Override
  public GoogleCredentialSignIn get() {
    return provideAnalytics(module);
  }
}
