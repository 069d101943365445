/*
 * Keeps an AppModule2 and two providers, and turns each get() into one call of the static
 * provideVelriviaManager with a freshly resolved Context and VelriviaPreferenceManager. Nothing is
 * resolved at construction or in create(), so building the factory has no side effects on its
 * dependencies.
 */
package app.di4;

import android.content.Context;

import app.velrivia.VelriviaManager;
import app.velrivia.VelriviaPreferenceManager;

import javax.inject.Provider;

/**
 * Supplies a VelriviaManager that AppModule2 builds from a Context and a VelriviaPreferenceManager.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VelriviaManagerFactory implements dagger.internal.Factory {
  private final AppModule2 module;

  private final Provider<Context> contextProvider;

  private final Provider<VelriviaPreferenceManager> velriviaPreferenceManagerProvider;

  public VelriviaManagerFactory(AppModule2 module, Provider<Context> contextProvider,
      Provider<VelriviaPreferenceManager> velriviaPreferenceManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.velriviaPreferenceManagerProvider = velriviaPreferenceManagerProvider;
  }

  @Override
  public VelriviaManager get() {
    // The Context is resolved before the preference manager, and this factory reuses nothing from
    // an earlier call.
    return provideVelriviaManager(module, contextProvider.get(), velriviaPreferenceManagerProvider.get());
  }

  public static VelriviaManagerFactory create(AppModule2 module, Provider<Context> contextProvider,
      Provider<VelriviaPreferenceManager> velriviaPreferenceManagerProvider) {
    return new VelriviaManagerFactory(module, contextProvider, velriviaPreferenceManagerProvider);
  }

  public static VelriviaManager provideVelriviaManager(AppModule2 instance, Context context,
      VelriviaPreferenceManager velriviaPreferenceManager) {
    // A null manager from the module throws NullPointerException instead of being returned.
    return (VelriviaManager) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideVelriviaManager(context, velriviaPreferenceManager));
  }
}
