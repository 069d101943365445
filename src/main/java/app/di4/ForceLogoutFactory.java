/*
 * Keeps a DataModule and four providers. get resolves the Context, notifier, CrashReporter and
 * IsoDateFormatter in that order and passes them, with the module, to the static
 * provideForceLogout. The DatabaseHolder it returns is the type AuthTokenFactory and SearchFactory
 * ask for through their providers.
 */
package app.di4;

import android.content.Context;

import app.date.IsoDateFormatter;
import app.logging3.CrashReporter;
import com.melvinia.api.model.util.ForceLogoutNotifier;
import database.DatabaseHolder;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies the DatabaseHolder built by DataModule.provideSqliteDriver from a Context, a notifier, a
 * CrashReporter and an IsoDateFormatter.
 */
public final class ForceLogoutFactory implements Factory {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ForceLogoutNotifier> notifierProvider;

  private final Provider<CrashReporter> preferencesProvider;

  private final Provider<IsoDateFormatter> loggerProvider;

  public ForceLogoutFactory(DataModule module, Provider<Context> contextProvider,
      Provider<ForceLogoutNotifier> notifierProvider,
      Provider<CrashReporter> preferencesProvider,
      Provider<IsoDateFormatter> loggerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.notifierProvider = notifierProvider;
    this.preferencesProvider = preferencesProvider;
    this.loggerProvider = loggerProvider;
  }

  public static ForceLogoutFactory create(DataModule module,
      Provider<Context> contextProvider, Provider<ForceLogoutNotifier> notifierProvider,
      Provider<CrashReporter> preferencesProvider,
      Provider<IsoDateFormatter> loggerProvider) {
    return new ForceLogoutFactory(module, contextProvider, notifierProvider, preferencesProvider, loggerProvider);
  }

  /**
   * Arguments go to provideSqliteDriver in the same order as declared. A null result from the
   * module is turned into NullPointerException by Dagger's Preconditions rather than returned.
   */
  public static DatabaseHolder provideForceLogout(DataModule instance, Context context,
      ForceLogoutNotifier notifier, CrashReporter preferences, IsoDateFormatter logger) {
    return (DatabaseHolder) Preconditions.checkNotNullFromProvides(instance.provideSqliteDriver(context, notifier, preferences, logger));
  }

  /**
   * Each call makes four provider lookups and a new module call; this factory keeps no holder
   * between calls.
   */
  @Override
  public DatabaseHolder get() {
    return provideForceLogout(module, contextProvider.get(), notifierProvider.get(), preferencesProvider.get(), loggerProvider.get());
  }
}
