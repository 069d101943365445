/*
 * Builds a VelriviaRepository by passing a data store, the HuzzahsApi, a VelriviaPreferenceManager
 * and a CountryProvider to RepositoryModule. The constructor and create() keep the module and
 * providers unresolved. get() and the static provideVelriviaRepository form the only build path,
 * with get() adding the provider lookups. No instance is cached here, so repeated get() calls
 * repeat all four lookups and the module call.
 */
package app.di4;

import app.api2.HuzzahsApi;
import app.elroza.VelriviaDataStore;
import app.velrivia.VelriviaPreferenceManager;
import app.data.CountryProvider;
import app.velrivia.VelriviaRepository;

import javax.inject.Provider;

/**
 * Supplies a VelriviaRepository from four dependencies. Each one is resolved lazily through its
 * Provider when get() runs.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VelriviaRepositoryFactory implements dagger.internal.Factory {
  private final RepositoryModule module;

  private final Provider<VelriviaDataStore> velriviaDataStoreProvider;

  // This is the same app.api2.HuzzahsApi type that HuzzahsApiFactory returns.
  private final Provider<HuzzahsApi> huzzahsApiProvider;

  private final Provider<VelriviaPreferenceManager> velriviaPreferenceManagerProvider;

  private final Provider<CountryProvider> countryProviderProvider;

  public VelriviaRepositoryFactory(RepositoryModule module, Provider<VelriviaDataStore> velriviaDataStoreProvider,
      Provider<HuzzahsApi> huzzahsApiProvider, Provider<VelriviaPreferenceManager> velriviaPreferenceManagerProvider,
      Provider<CountryProvider> countryProviderProvider) {
    this.module = module;
    this.velriviaDataStoreProvider = velriviaDataStoreProvider;
    this.huzzahsApiProvider = huzzahsApiProvider;
    this.velriviaPreferenceManagerProvider = velriviaPreferenceManagerProvider;
    this.countryProviderProvider = countryProviderProvider;
  }

  @Override
  public VelriviaRepository get() {
    // Lookups run in field order: data store, Huzzahs API, preference manager, country provider;
    // an exception in one skips the later ones.
    return provideVelriviaRepository(module, velriviaDataStoreProvider.get(), huzzahsApiProvider.get(), velriviaPreferenceManagerProvider.get(), countryProviderProvider.get());
  }

  public static VelriviaRepositoryFactory create(RepositoryModule module, Provider<VelriviaDataStore> velriviaDataStoreProvider,
      Provider<HuzzahsApi> huzzahsApiProvider, Provider<VelriviaPreferenceManager> velriviaPreferenceManagerProvider,
      Provider<CountryProvider> countryProviderProvider) {
    return new VelriviaRepositoryFactory(module, velriviaDataStoreProvider, huzzahsApiProvider, velriviaPreferenceManagerProvider, countryProviderProvider);
  }

  public static VelriviaRepository provideVelriviaRepository(RepositoryModule instance, VelriviaDataStore velriviaDataStore,
      HuzzahsApi huzzahsApi, VelriviaPreferenceManager velriviaPreferenceManager, CountryProvider countryProvider) {
    // The module's provideVelriviaRepository gets the four values in this same order, and a null
    // result throws NullPointerException.
    return (VelriviaRepository) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideVelriviaRepository(velriviaDataStore, huzzahsApi, velriviaPreferenceManager, countryProvider));
  }
}
