/*
 * Supplies the AttachmentApi that DataModule2.provideApiClient builds from a RestApiFactory and
 * Gson. The constructor and create only store the module and two providers; get resolves the
 * RestApiFactory first, then Gson, and passes both to the static provideAuthClient.
 */
package app.di4;

import app.api2.AttachmentApi;
import app.http.RestApiFactory;
import com.google.gson.Gson;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthClientFactory implements Factory {
  private final DataModule2 module;

  private final Provider<RestApiFactory> urlProvider;

  private final Provider<Gson> gsonProvider;

  public AuthClientFactory(DataModule2 module, Provider<RestApiFactory> urlProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.urlProvider = urlProvider;
    this.gsonProvider = gsonProvider;
  }

  public static AuthClientFactory create(DataModule2 module,
      Provider<RestApiFactory> urlProvider, Provider<Gson> gsonProvider) {
    return new AuthClientFactory(module, urlProvider, gsonProvider);
  }

  /**
   * A null from the module ends in NullPointerException from Dagger's Preconditions, so callers
   * never receive null.
   */
  public static AttachmentApi provideAuthClient(DataModule2 instance, RestApiFactory url,
      Gson gson) {
    return (AttachmentApi) Preconditions.checkNotNullFromProvides(instance.provideApiClient(url, gson));
  }

  @Override
  public AttachmentApi get() {
    return provideAuthClient(module, urlProvider.get(), gsonProvider.get());
  }
}
