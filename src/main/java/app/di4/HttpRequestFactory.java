/*
 * Supplies a SessionInfoProvider built by DataModule.provideDeviceInfoProvider from a StateStore,
 * a SessionStore, a MailboxLocalCache and an AndroidPlatform. The constructor and create store the
 * module and four providers; get resolves them in that order and passes them through the static
 * provideHttpRequest. The SessionStore and MailboxLocalCache types are the ones SearchFactory and
 * ApiServiceFactory supply.
 */
package app.di4;

import app.mailbox3.MailboxLocalCache;
import app.session3.SessionStore;
import app.session4.SessionInfoProvider;
import net.melvinia.android.data.StateStore;
import net.melvinia.android.data.model.AndroidPlatform;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpRequestFactory implements Factory {
  private final DataModule module;

  private final Provider<StateStore> userProvider;

  private final Provider<SessionStore> filterProvider;

  private final Provider<MailboxLocalCache> cacheProvider;

  private final Provider<AndroidPlatform> platformProvider;

  public HttpRequestFactory(DataModule module, Provider<StateStore> userProvider,
      Provider<SessionStore> filterProvider, Provider<MailboxLocalCache> cacheProvider,
      Provider<AndroidPlatform> platformProvider) {
    this.module = module;
    this.userProvider = userProvider;
    this.filterProvider = filterProvider;
    this.cacheProvider = cacheProvider;
    this.platformProvider = platformProvider;
  }

  public static HttpRequestFactory create(DataModule module,
      Provider<StateStore> userProvider, Provider<SessionStore> filterProvider,
      Provider<MailboxLocalCache> cacheProvider,
      Provider<AndroidPlatform> platformProvider) {
    return new HttpRequestFactory(module, userProvider, filterProvider, cacheProvider, platformProvider);
  }

  /**
   * Forwards the four values unchanged; Dagger's Preconditions throw NullPointerException if the
   * module returns null.
   */
  public static SessionInfoProvider provideHttpRequest(DataModule instance,
      StateStore user, SessionStore filter, MailboxLocalCache cache,
      AndroidPlatform platform) {
    return (SessionInfoProvider) Preconditions.checkNotNullFromProvides(instance.provideDeviceInfoProvider(user, filter, cache, platform));
  }

  /**
   * No instance is cached; each call repeats all four lookups.
   */
  @Override
  public SessionInfoProvider get() {
    return provideHttpRequest(module, userProvider.get(), filterProvider.get(), cacheProvider.get(), platformProvider.get());
  }
}
