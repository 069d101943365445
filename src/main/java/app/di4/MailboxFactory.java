/*
 * Keeps a DataModule plus one provider for the preference manager and one for the AppDatabase. get
 * resolves them in that order and routes both through the static provideMailbox to
 * provideVelriviaLocalCache.
 */
package app.di4;

import app.storage.AppDatabase;
import app.elroza.VelriviaDataStore;
import app.velrivia.VelriviaPreferenceManager;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a VelriviaDataStore built by provideVelriviaLocalCache from a preference manager and an
 * AppDatabase.
 */
public final class MailboxFactory implements Factory {
  private final DataModule module;

  private final Provider<VelriviaPreferenceManager> filterProvider;

  private final Provider<AppDatabase> argumentProvider;

  public MailboxFactory(DataModule module, Provider<VelriviaPreferenceManager> filterProvider,
      Provider<AppDatabase> argumentProvider) {
    this.module = module;
    this.filterProvider = filterProvider;
    this.argumentProvider = argumentProvider;
  }

  public static MailboxFactory create(DataModule module, Provider<VelriviaPreferenceManager> filterProvider,
      Provider<AppDatabase> argumentProvider) {
    return new MailboxFactory(module, filterProvider, argumentProvider);
  }

  /**
   * A null from the module is not returned: Dagger's Preconditions throw NullPointerException
   * instead.
   */
  public static VelriviaDataStore provideMailbox(DataModule instance,
      VelriviaPreferenceManager filter, AppDatabase argument) {
    return (VelriviaDataStore) Preconditions.checkNotNullFromProvides(instance.provideVelriviaLocalCache(filter, argument));
  }

  /**
   * Each call repeats both lookups and the module call, so callers get whatever the module returns
   * at that time.
   */
  @Override
  public VelriviaDataStore get() {
    return provideMailbox(module, filterProvider.get(), argumentProvider.get());
  }
}
