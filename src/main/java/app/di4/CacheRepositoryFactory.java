/*
 * Lets the dependency graph build a CustomerApiClient through
 * DataModule2.provideCustomerApiClient, resolving its three inputs only when get() runs;
 * ArticleRepositoryFactory yields the same type through a different module method.
 */
package app.di4;

import android.content.Context;

import app.api.CustomerApiClient;
import app.http.RestApiFactory;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.google.gson.Gson;

import javax.inject.Provider;

/**
 * Supplies a CustomerApiClient from DataModule2.provideCustomerApiClient, built from a RestApiFactory,
 * a Context and a Gson.
 */
public final class CacheRepositoryFactory implements Factory<CustomerApiClient> {
  private final DataModule2 module;

  private final Provider<RestApiFactory> sessionProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public CacheRepositoryFactory(DataModule2 module, Provider<RestApiFactory> sessionProvider,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Resolves session, context and gson in that order and calls the module each time; if any
   * provider throws, the ones after it are not resolved.
   */
  @Override
  public CustomerApiClient get() {
    return proxyProvideCacheRepository(module, sessionProvider.get(), contextProvider.get(), gsonProvider.get());
  }

  /**
   * Does nothing but call the constructor.
   */
  public static CacheRepositoryFactory create(DataModule2 module,
      Provider<RestApiFactory> sessionProvider, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new CacheRepositoryFactory(module, sessionProvider, contextProvider, gsonProvider);
  }

  public static CustomerApiClient proxyProvideCacheRepository(DataModule2 instance,
      RestApiFactory session, Context context, Gson gson) {
    // A null from the module turns into a NullPointerException rather than a null client.
    return Preconditions.checkNotNullFromProvides(instance.provideCustomerApiClient(session, context, gson));
  }
}
