package app.di4;

import app.logging3.CrashReporter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CrashReporterFactory implements v5.c_2 {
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

  // Each call asks the AppModule again. A result of any type other than CrashReporter fails the
  // cast with ClassCastException.
  public static CrashReporter provideCrashReporter(AppModule instance) {
    return (CrashReporter) v5.b_2.d(instance.provideFileUploader());
  }
}
