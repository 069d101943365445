/*
 * Builds a VelriviaPreferenceManager by passing a Context to RepositoryModule. Only the module and
 * the Context provider are stored, and get() looks the Context up again on every call before
 * delegating to the static method.
 */
package app.di4;

import android.content.Context;

import app.velrivia.VelriviaPreferenceManager;

import javax.inject.Provider;

/**
 * Supplies a VelriviaPreferenceManager from the RepositoryModule and a Context provider.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VelriviaPreferenceManagerFactory implements dagger.internal.Factory {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public VelriviaPreferenceManagerFactory(RepositoryModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public VelriviaPreferenceManager get() {
    return provideVelriviaPreferenceManager(module, contextProvider.get());
  }

  public static VelriviaPreferenceManagerFactory create(RepositoryModule module, Provider<Context> contextProvider) {
    return new VelriviaPreferenceManagerFactory(module, contextProvider);
  }

  public static VelriviaPreferenceManager provideVelriviaPreferenceManager(RepositoryModule instance, Context context) {
    // The module method called is provideVelriviaPreferences; a null result from it throws
    // NullPointerException, so get() never returns null.
    return (VelriviaPreferenceManager) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideVelriviaPreferences(context));
  }
}
