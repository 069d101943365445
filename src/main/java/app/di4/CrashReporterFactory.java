/*
 * Supplies CrashReporter from the stored AppModule. get() delegates to the static method, and no
 * reporter is cached here, so each call asks the module again.
 */
package app.di4;

import app.logging3.CrashReporter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CrashReporterFactory implements dagger.internal.Factory {
  private final AppModule module;

  public CrashReporterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CrashReporter get() {
    return provideCrashReporter(module);
  }

  public static CrashReporterFactory create(AppModule module) {
    return new CrashReporterFactory(module);
  }

  public static CrashReporter provideCrashReporter(AppModule instance) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return (CrashReporter) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCrashReporter());
  }
}
