/*
 * Adapts DataModule2.provideHuzzahsApiClient to Dagger's Factory so a HuzzahsApiClient is built
 * only on request; it has the same shape as the other Context-taking DataModule2 factories here,
 * differing only in the module method and result type.
 */
package app.di4;

import android.content.Context;

import app.api.HuzzahsApiClient;
import app.http.RestApiFactory;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.google.gson.Gson;

import javax.inject.Provider;

/**
 * Supplies a HuzzahsApiClient from DataModule2.provideHuzzahsApiClient, built from a
 * RestApiFactory, a Context and a Gson.
 */
public final class ConversationRepositoryFactory implements Factory<HuzzahsApiClient> {
  private final DataModule2 module;

  private final Provider<RestApiFactory> sessionProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Stores the module and the providers without resolving any of them.
   */
  public ConversationRepositoryFactory(DataModule2 module,
      Provider<RestApiFactory> sessionProvider, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Resolves session, context, then gson on every call and hands them to the module; each call
   * reaches the module again.
   */
  @Override
  public HuzzahsApiClient get() {
    return proxyProvideConversationRepository(module, sessionProvider.get(), contextProvider.get(), gsonProvider.get());
  }

  public static ConversationRepositoryFactory create(DataModule2 module,
      Provider<RestApiFactory> sessionProvider, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new ConversationRepositoryFactory(module, sessionProvider, contextProvider, gsonProvider);
  }

  public static HuzzahsApiClient proxyProvideConversationRepository(DataModule2 instance,
      RestApiFactory session, Context context, Gson gson) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideHuzzahsApiClient(session, context, gson));
  }
}
