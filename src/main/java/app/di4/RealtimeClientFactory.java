/*
 * Supplies a RealtimeService built by RealtimeModule.provideRealtimeService from a
 * RealtimeConfiguration and a RealtimeApiClient. The constructor and create just store the module
 * and two providers; get resolves the configuration before the client and passes both through the
 * static provideRealtimeClient.
 */
package app.di4;

import app.api.RealtimeApiClient;
import net.melvinia.android.domain.realtime.RealtimeService;
import net.melvinia.android.domain.realtime.model.RealtimeConfiguration;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealtimeClientFactory implements Factory {
  private final RealtimeModule module;

  private final Provider<RealtimeConfiguration> configurationProvider;

  private final Provider<RealtimeApiClient> clientProvider;

  public RealtimeClientFactory(RealtimeModule module,
      Provider<RealtimeConfiguration> configurationProvider,
      Provider<RealtimeApiClient> clientProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
    this.clientProvider = clientProvider;
  }

  public static RealtimeClientFactory create(RealtimeModule module,
      Provider<RealtimeConfiguration> configurationProvider,
      Provider<RealtimeApiClient> clientProvider) {
    return new RealtimeClientFactory(module, configurationProvider, clientProvider);
  }

  /**
   * A null from the module raises NullPointerException via Dagger's Preconditions, so callers
   * always get a non-null service.
   */
  public static RealtimeService provideRealtimeClient(RealtimeModule instance,
      RealtimeConfiguration configuration, RealtimeApiClient client) {
    return (RealtimeService) Preconditions.checkNotNullFromProvides(instance.provideRealtimeService(configuration, client));
  }

  /**
   * Nothing is cached; every call repeats both lookups.
   */
  @Override
  public RealtimeService get() {
    return provideRealtimeClient(module, configurationProvider.get(), clientProvider.get());
  }
}
