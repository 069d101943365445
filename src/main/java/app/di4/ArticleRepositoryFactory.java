/*
 * Adapts one DataModule2 provider method to Dagger's Factory interface so the dependency graph can
 * build a CustomerApiClient on demand from a RestApiFactory and a Gson.
 */
package app.di4;

import app.api.CustomerApiClient;
import app.http.RestApiFactory;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.google.gson.Gson;

import javax.inject.Provider;

/**
 * Supplies a CustomerApiClient from DataModule2.provideRealtimeApiClient. Unlike the other
 * DataModule2 factories here, it takes no Context, only a RestApiFactory and a Gson.
 */
public final class ArticleRepositoryFactory implements Factory<CustomerApiClient> {
  private final DataModule2 module;

  private final Provider<RestApiFactory> sessionProvider;

  private final Provider<Gson> gsonProvider;

  public ArticleRepositoryFactory(DataModule2 module, Provider<RestApiFactory> sessionProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Each call resolves the RestApiFactory before the Gson, since Java evaluates arguments left to
   * right, and then asks the module again; nothing is cached here.
   */
  @Override
  public CustomerApiClient get() {
    return proxyProvideArticleRepository(module, sessionProvider.get(), gsonProvider.get());
  }

  public static ArticleRepositoryFactory create(DataModule2 module,
      Provider<RestApiFactory> sessionProvider, Provider<Gson> gsonProvider) {
    return new ArticleRepositoryFactory(module, sessionProvider, gsonProvider);
  }

  public static CustomerApiClient proxyProvideArticleRepository(DataModule2 instance,
      RestApiFactory session, Gson gson) {
    // Throws NullPointerException instead of returning null if the module method yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideRealtimeApiClient(session, gson));
  }
}
