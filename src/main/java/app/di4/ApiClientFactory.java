/*
 * Holds a DataModule2 and three providers. get pulls the RestApiFactory, Context and Gson in that
 * order and hands them, with the module, to the static provideApiClient. A caller that already has
 * the instances can use provideApiClient without a factory object.
 */
package app.di4;

import android.content.Context;

import app.api.ConversationApiClient;
import app.http.RestApiFactory;
import com.google.gson.Gson;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a ConversationApiClient built by DataModule2 from a RestApiFactory, a Context and
 * Gson.
 */
public final class ApiClientFactory implements Factory {
  private final DataModule2 module;

  private final Provider<RestApiFactory> urlProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public ApiClientFactory(DataModule2 module, Provider<RestApiFactory> urlProvider,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.urlProvider = urlProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  public static ApiClientFactory create(DataModule2 module,
      Provider<RestApiFactory> urlProvider, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new ApiClientFactory(module, urlProvider, contextProvider, gsonProvider);
  }

  /**
   * Forwards url, context and gson unchanged to provideConversationApiClient; a null result raises
   * NullPointerException through Dagger's Preconditions instead of reaching the caller.
   */
  public static ConversationApiClient provideApiClient(DataModule2 instance,
      RestApiFactory url, Context context, Gson gson) {
    return (ConversationApiClient) Preconditions.checkNotNullFromProvides(instance.provideConversationApiClient(url, context, gson));
  }

  /**
   * Nothing is cached here, so each call asks all three providers and the module again.
   */
  @Override
  public ConversationApiClient get() {
    return provideApiClient(module, urlProvider.get(), contextProvider.get(), gsonProvider.get());
  }
}
