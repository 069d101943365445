package app.di4;

import android.content.Context;

import app.velrivia.VelriviaManager;
import app.preferences.VelriviaPreferenceManager;

import javax.inject.Provider;

/**
 * Supplies a VelriviaManager that FeatureFlag2 builds from a Context and a VelriviaPreferenceManager.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VelriviaManagerFactory implements dagger.internal.Factory {
  private final FeatureFlag2 module;

  private final Provider<Context> contextProvider;

  private final Provider<VelriviaPreferenceManager> velriviaPreferenceManagerProvider;

  public VelriviaManagerFactory(FeatureFlag2 module, Provider<Context> contextProvider,
      Provider<VelriviaPreferenceManager> velriviaPreferenceManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.velriviaPreferenceManagerProvider = velriviaPreferenceManagerProvider;
  }

  // The Context provider is queried before the preference manager provider. Both are queried again
  // on every call, so any sharing of the manager or its preferences is decided by those providers.
  @Override
  public VelriviaManager get() {
    return provideVelriviaManager(module, contextProvider.get(), velriviaPreferenceManagerProvider.get());
  }

  public static VelriviaManagerFactory create(FeatureFlag2 module, Provider<Context> contextProvider,
      Provider<VelriviaPreferenceManager> velriviaPreferenceManagerProvider) {
    return new VelriviaManagerFactory(module, contextProvider, velriviaPreferenceManagerProvider);
  }

  public static VelriviaManager provideVelriviaManager(FeatureFlag2 instance, Context context,
      VelriviaPreferenceManager velriviaPreferenceManager) {
    return (VelriviaManager) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideVelriviaManager(context, velriviaPreferenceManager));
  }
}
