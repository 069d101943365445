/*
 * Holds AppModule2 plus four providers and, on each get(), resolves them and passes the results to
 * the static provideTokenManager. The value produced is a RestApiFactory, obtained from the
 * module's provideRestApiFactory, whatever the class and method names suggest. Construction stores
 * providers only, so none of the four dependencies is created until get() runs. The static method
 * lets callers that already hold the four objects skip the providers.
 */
package app.di4;

import app.http.EnvironmentProvider;
import app.http.OkHttpClientFactory;
import app.http.RestApiFactory;
import app.http.RetrofitFactory;

import com.melvinia.api.model.util.TokenExpiredHandler;

import javax.inject.Provider;

/**
 * Supplies a RestApiFactory that AppModule2 builds from the environment, the HTTP client
 * factory, the Retrofit factory and the expired-token handler.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TokenManagerFactory implements dagger.internal.Factory {
  private final AppModule2 module;

  private final Provider<EnvironmentProvider> environmentProviderProvider;

  private final Provider<OkHttpClientFactory> okHttpClientFactoryProvider;

  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  private final Provider<TokenExpiredHandler> handlerProvider;

  public TokenManagerFactory(AppModule2 module, Provider<EnvironmentProvider> environmentProviderProvider,
      Provider<OkHttpClientFactory> okHttpClientFactoryProvider, Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<TokenExpiredHandler> handlerProvider) {
    this.module = module;
    this.environmentProviderProvider = environmentProviderProvider;
    this.okHttpClientFactoryProvider = okHttpClientFactoryProvider;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public RestApiFactory get() {
    // Providers are resolved left to right: environment, HTTP client factory, Retrofit factory,
    // then handler; a throw from one stops the rest and the build.
    return provideTokenManager(module, environmentProviderProvider.get(), okHttpClientFactoryProvider.get(), retrofitFactoryProvider.get(), handlerProvider.get());
  }

  public static TokenManagerFactory create(AppModule2 module,
      Provider<EnvironmentProvider> environmentProviderProvider, Provider<OkHttpClientFactory> okHttpClientFactoryProvider,
      Provider<RetrofitFactory> retrofitFactoryProvider, Provider<TokenExpiredHandler> handlerProvider) {
    return new TokenManagerFactory(module, environmentProviderProvider, okHttpClientFactoryProvider, retrofitFactoryProvider, handlerProvider);
  }

  public static RestApiFactory provideTokenManager(AppModule2 instance,
      EnvironmentProvider environmentProvider, OkHttpClientFactory okHttpClientFactory, RetrofitFactory retrofitFactory,
      TokenExpiredHandler handler) {
    // A null RestApiFactory from the module throws NullPointerException here rather than being
    // returned.
    return (RestApiFactory) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRestApiFactory(environmentProvider, okHttpClientFactory, retrofitFactory, handler));
  }
}
