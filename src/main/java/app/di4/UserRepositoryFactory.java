/*
 * Lets the dependency graph build a MailboxApiClient by calling DataModule2 with a RestApiFactory,
 * a Context and a Gson, deferring all three until get() runs.
 */
package app.di4;

import android.content.Context;

import app.api.MailboxApiClient;
import app.http.RestApiFactory;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.google.gson.Gson;

import javax.inject.Provider;

/**
 * Supplies a MailboxApiClient from DataModule2.provideMailboxApiClient, built from a
 * RestApiFactory, a Context and a Gson.
 */
public final class UserRepositoryFactory implements Factory<MailboxApiClient> {
  private final DataModule2 module;

  private final Provider<RestApiFactory> sessionProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Only stores the module and the providers.
   */
  public UserRepositoryFactory(DataModule2 module, Provider<RestApiFactory> sessionProvider,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Resolves session, context, then gson, and calls the module every time; if one provider throws,
   * those after it are not resolved and no client is built.
   */
  @Override
  public MailboxApiClient get() {
    return proxyProvideUserRepository(module, sessionProvider.get(), contextProvider.get(), gsonProvider.get());
  }

  public static UserRepositoryFactory create(DataModule2 module,
      Provider<RestApiFactory> sessionProvider, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new UserRepositoryFactory(module, sessionProvider, contextProvider, gsonProvider);
  }

  public static MailboxApiClient proxyProvideUserRepository(DataModule2 instance,
      RestApiFactory session, Context context, Gson gson) {
    // The module's client is returned unchanged when non-null; a null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMailboxApiClient(session, context, gson));
  }
}
