package app.di4;

import app.auth.google.GoogleCredentialSignIn;
import v5.b_2;
import v5.c_2;

/**
 * Supplies the GoogleCredentialSignIn returned by LoginModule.provideAuthenticator, which needs no
 * providers.
 */
public final class AnalyticsFactory implements c_2 {
  private final LoginModule module;

  public AnalyticsFactory(LoginModule module) {
    this.module = module;
  }

  public static AnalyticsFactory create(LoginModule module) {
    return new AnalyticsFactory(module);
  }

  public static GoogleCredentialSignIn provideAnalytics(LoginModule instance) {
    // A result of any other type fails here with ClassCastException.
    return (GoogleCredentialSignIn) b_2.d(instance.provideAuthenticator());
  }

  @Override
  public GoogleCredentialSignIn get() {
    return provideAnalytics(module);
  }
}
