/*
 * Builds a TokenExpiredHandler through AppModule2.provideTokenExpiredHandler from six inputs: a
 * force-logout notifier, the session store, an environment provider, an exception-mapper holder,
 * an OkHttp client factory and a Retrofit factory. The constructor only stores their providers;
 * get() resolves them in that order, casts each one and hands them to the static provide, which
 * makes the module call and rejects a null handler. Because position decides which provider feeds
 * which parameter, the six must appear in the same order in the constructor, create, provide and
 * get().
 */
package app.di4;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class TokenExpiredHandlerFactory implements Factory {
  private final AppModule2 module;

  private final Provider forceLogoutNotifierProvider;

  private final Provider sessionStoreProvider;

  /**
   * Despite its name, this field holds a javax.inject Provider whose value get() casts to
   * app.http.EnvironmentProvider.
   */
  private final Provider environmentProvider;

  private final Provider exceptionMapperHolderProvider;

  private final Provider okHttpClientFactoryProvider;

  private final Provider retrofitFactoryProvider;

  public TokenExpiredHandlerFactory(AppModule2 module, Provider forceLogoutNotifierProvider,
      Provider sessionStoreProvider, Provider environmentProvider,
      Provider exceptionMapperHolderProvider, Provider okHttpClientFactoryProvider,
      Provider retrofitFactoryProvider) {
    this.module = module;
    this.forceLogoutNotifierProvider = forceLogoutNotifierProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.environmentProvider = environmentProvider;
    this.exceptionMapperHolderProvider = exceptionMapperHolderProvider;
    this.okHttpClientFactoryProvider = okHttpClientFactoryProvider;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
  }

  public static TokenExpiredHandlerFactory create(AppModule2 module,
      Provider forceLogoutNotifierProvider, Provider sessionStoreProvider,
      Provider environmentProvider, Provider exceptionMapperHolderProvider,
      Provider okHttpClientFactoryProvider, Provider retrofitFactoryProvider) {
    return new TokenExpiredHandlerFactory(module, forceLogoutNotifierProvider, sessionStoreProvider, environmentProvider, exceptionMapperHolderProvider, okHttpClientFactoryProvider, retrofitFactoryProvider);
  }

  public static com.melvinia.api.model.util.TokenExpiredHandler provide(AppModule2 instance,
      com.melvinia.api.model.util.ForceLogoutNotifier forceLogoutNotifier,
      app.session3.SessionStore sessionStore, app.http.EnvironmentProvider environment,
      app.http.ExceptionMapperHolder exceptionMapperHolder,
      app.http.OkHttpClientFactory okHttpClientFactory, app.http.RetrofitFactory retrofitFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideTokenExpiredHandler(forceLogoutNotifier, sessionStore, environment, exceptionMapperHolder, okHttpClientFactory, retrofitFactory));
  }

  @Override
  public com.melvinia.api.model.util.TokenExpiredHandler get() {
    // Nothing is cached: each call re-reads all six providers and asks the module for a handler
    // again.
    return provide(module, (com.melvinia.api.model.util.ForceLogoutNotifier) forceLogoutNotifierProvider.get(), (app.session3.SessionStore) sessionStoreProvider.get(), (app.http.EnvironmentProvider) environmentProvider.get(), (app.http.ExceptionMapperHolder) exceptionMapperHolderProvider.get(), (app.http.OkHttpClientFactory) okHttpClientFactoryProvider.get(), (app.http.RetrofitFactory) retrofitFactoryProvider.get());
  }
}
