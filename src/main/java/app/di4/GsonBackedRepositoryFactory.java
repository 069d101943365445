/*
 * Lets the dependency graph build a ConversationApiClient through
 * DataModule2.provideConversationApiClient from a RestApiFactory, a Context and a Gson, resolved
 * only when get() runs.
 */
package app.di4;

import android.content.Context;

import app.api.ConversationApiClient;
import app.http.RestApiFactory;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class GsonBackedRepositoryFactory implements Factory<ConversationApiClient> {
  private final DataModule2 module;

  private final Provider<RestApiFactory> sessionProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Only stores its arguments.
   */
  public GsonBackedRepositoryFactory(DataModule2 module,
      Provider<RestApiFactory> sessionProvider, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Resolves session, context and gson in that order and then calls the module; a throwing
   * provider stops the later ones and the module call, and results are not cached.
   */
  @Override
  public ConversationApiClient get() {
    return proxyProvideRepository(module, sessionProvider.get(), contextProvider.get(), gsonProvider.get());
  }

  public static GsonBackedRepositoryFactory create(DataModule2 module,
      Provider<RestApiFactory> sessionProvider, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new GsonBackedRepositoryFactory(module, sessionProvider, contextProvider, gsonProvider);
  }

  public static ConversationApiClient proxyProvideRepository(DataModule2 instance,
      RestApiFactory session, Context context, Gson gson) {
    // Returns the module's client unchanged, or throws NullPointerException if it is null.
    return Preconditions.checkNotNullFromProvides(instance.provideConversationApiClient(session, context, gson));
  }
}
