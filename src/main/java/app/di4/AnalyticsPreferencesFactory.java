/*
 * Supplies AnalyticsPreferences by asking the AppModule stored at construction. get() and the
 * static provideAnalyticsPreferences share one path, and nothing is cached, so every get() calls
 * the module again.
 */
package app.di4;

import app.analytics2.AnalyticsPreferences;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AnalyticsPreferencesFactory implements dagger.internal.Factory {
  private final AppModule module;

  public AnalyticsPreferencesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsPreferences get() {
    return provideAnalyticsPreferences(module);
  }

  public static AnalyticsPreferencesFactory create(AppModule module) {
    return new AnalyticsPreferencesFactory(module);
  }

  public static AnalyticsPreferences provideAnalyticsPreferences(AppModule instance) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so
    // callers never receive null.
    return (AnalyticsPreferences) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAnalyticsPreferences());
  }
}
