/*
 * Produces an AuthService from CacheModule.provideAuthService, fed by five providers: session
 * store, session API, state store, Android platform and session repository. Dagger code can either
 * build the factory through create and call get(), or call the static provide with ready-made
 * values. The order of provider arguments in the constructor and in create is the order get()
 * reads them, so swapping two of them swaps the casts and fails at runtime with
 * ClassCastException.
 */
package app.di4;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ProvideAuthServiceFactory implements Factory {
  private final CacheModule module;

  private final Provider sessionStoreProvider;

  private final Provider sessionApiProvider;

  private final Provider stateStoreProvider;

  private final Provider androidPlatformProvider;

  private final Provider sessionRepositoryProvider;

  public ProvideAuthServiceFactory(CacheModule module, Provider sessionStoreProvider,
      Provider sessionApiProvider, Provider stateStoreProvider,
      Provider androidPlatformProvider, Provider sessionRepositoryProvider) {
    this.module = module;
    this.sessionStoreProvider = sessionStoreProvider;
    this.sessionApiProvider = sessionApiProvider;
    this.stateStoreProvider = stateStoreProvider;
    this.androidPlatformProvider = androidPlatformProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  public static ProvideAuthServiceFactory create(CacheModule module,
      Provider sessionStoreProvider, Provider sessionApiProvider, Provider stateStoreProvider,
      Provider androidPlatformProvider, Provider sessionRepositoryProvider) {
    return new ProvideAuthServiceFactory(module, sessionStoreProvider, sessionApiProvider, stateStoreProvider, androidPlatformProvider, sessionRepositoryProvider);
  }

  public static app.session3.AuthService provide(CacheModule instance,
      app.session3.SessionStore sessionStore, app.api2.SessionApi sessionApi,
      net.melvinia.android.data.StateStore stateStore,
      net.melvinia.android.data.model.AndroidPlatform platform,
      app.keys.SessionRepository sessionRepository) {
    // A null AuthService from the module makes checkNotNullFromProvides throw
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthService(sessionStore, sessionApi, stateStore, platform, sessionRepository));
  }

  @Override
  public app.session3.AuthService get() {
    // Every get() resolves all five providers again in declaration order and calls the module once
    // more, so the factory itself caches nothing.
    return provide(module, (app.session3.SessionStore) sessionStoreProvider.get(), (app.api2.SessionApi) sessionApiProvider.get(), (net.melvinia.android.data.StateStore) stateStoreProvider.get(), (net.melvinia.android.data.model.AndroidPlatform) androidPlatformProvider.get(), (app.keys.SessionRepository) sessionRepositoryProvider.get());
  }
}
