/*
 * Produces a HuzzahsApi from RepositoryModule and a HuzzahsApiClient provider. The client is
 * resolved only when get() runs, once per call, and is then passed to the static method that wraps
 * the module call.
 */
package app.di4;

import app.api.HuzzahsApiClient;
import app.api2.HuzzahsApi;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HuzzahsApiFactory implements dagger.internal.Factory {
  private final RepositoryModule module;

  private final Provider<HuzzahsApiClient> huzzahsApiClientProvider;

  public HuzzahsApiFactory(RepositoryModule module, Provider<HuzzahsApiClient> huzzahsApiClientProvider) {
    this.module = module;
    this.huzzahsApiClientProvider = huzzahsApiClientProvider;
  }

  @Override
  public HuzzahsApi get() {
    return provideHuzzahsApi(module, huzzahsApiClientProvider.get());
  }

  public static HuzzahsApiFactory create(RepositoryModule module,
      Provider<HuzzahsApiClient> huzzahsApiClientProvider) {
    return new HuzzahsApiFactory(module, huzzahsApiClientProvider);
  }

  public static HuzzahsApi provideHuzzahsApi(RepositoryModule instance, HuzzahsApiClient huzzahsApiClient) {
    // The module method used is provideHuzzahsService; a null result there throws
    // NullPointerException instead of returning.
    return (HuzzahsApi) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideHuzzahsService(huzzahsApiClient));
  }
}
