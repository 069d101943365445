/*
 * Lets the dependency graph build an AttachmentApiClient through
 * DataModule2.provideAttachmentApiClient, taking a RestApiFactory, a Context and a Gson that are
 * resolved only inside get().
 */
package app.di4;

import android.content.Context;

import app.api.AttachmentApiClient;
import app.http.RestApiFactory;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class ProfileRepositoryFactory implements Factory<AttachmentApiClient> {
  private final DataModule2 module;

  private final Provider<RestApiFactory> sessionProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Stores the module and the three providers without calling any of them.
   */
  public ProfileRepositoryFactory(DataModule2 module, Provider<RestApiFactory> sessionProvider,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Resolves session, context, then gson before every module call; nothing is cached, so each call
   * reaches provideAttachmentApiClient again.
   */
  @Override
  public AttachmentApiClient get() {
    return proxyProvideProfileRepository(module, sessionProvider.get(), contextProvider.get(), gsonProvider.get());
  }

  /**
   * Only forwards to the constructor.
   */
  public static ProfileRepositoryFactory create(DataModule2 module,
      Provider<RestApiFactory> sessionProvider, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new ProfileRepositoryFactory(module, sessionProvider, contextProvider, gsonProvider);
  }

  public static AttachmentApiClient proxyProvideProfileRepository(DataModule2 instance,
      RestApiFactory session, Context context, Gson gson) {
    // A null client from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAttachmentApiClient(session, context, gson));
  }
}
