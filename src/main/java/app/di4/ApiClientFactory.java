package app.di4;

import android.content.Context;

import app.api.ConversationsApiClient;
import app.http.RestApiFactory;
import com.google.gson.Gson;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a ConversationsApiClient built by DataModule2 from a RestApiFactory, a Context and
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

  public static ConversationsApiClient provideApiClient(DataModule2 instance,
      RestApiFactory url, Context context, Gson gson) {
    // Arguments are forwarded by position as url, context, gson. Their distinct types catch any
    // reordering at compile time.
    return (ConversationsApiClient) Preconditions.checkNotNullFromProvides(instance.provideConversationApiClient(url, context, gson));
  }

  @Override
  public ConversationsApiClient get() {
    // All three providers are queried on every call, in that order.
    return provideApiClient(module, urlProvider.get(), contextProvider.get(), gsonProvider.get());
  }
}
