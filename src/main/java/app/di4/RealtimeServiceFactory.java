/*
 * Builds a ChannelManager through RealtimeModule.provideChannelSubscriber from a RealtimeService,
 * a StateStore and a SessionInfoProvider, resolved in that order inside get().
 * RealtimeSubscriptionFactory takes this ChannelManager type as its client input.
 */
package app.di4;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.session4.SessionInfoProvider;
import net.melvinia.android.data.StateStore;
import net.melvinia.android.domain.realtime.ChannelManager;
import net.melvinia.android.domain.realtime.RealtimeService;

import javax.inject.Provider;

public final class RealtimeServiceFactory implements Factory<ChannelManager> {
  private final RealtimeModule module;

  /**
   * Supplies the RealtimeService, passed first as realtimeConfig.
   */
  private final Provider<RealtimeService> realtimeConfigProvider;

  /**
   * Supplies the StateStore, passed second as client.
   */
  private final Provider<StateStore> clientProvider;

  /**
   * Supplies the SessionInfoProvider, passed third as retryPolicy.
   */
  private final Provider<SessionInfoProvider> retryPolicyProvider;

  public RealtimeServiceFactory(RealtimeModule module,
      Provider<RealtimeService> realtimeConfigProvider, Provider<StateStore> clientProvider,
      Provider<SessionInfoProvider> retryPolicyProvider) {
    this.module = module;
    this.realtimeConfigProvider = realtimeConfigProvider;
    this.clientProvider = clientProvider;
    this.retryPolicyProvider = retryPolicyProvider;
  }

  /**
   * A throwing provider stops the later ones and the module call; each successful call reaches the
   * module again.
   */
  @Override
  public ChannelManager get() {
    return proxyProvideRealtimeService(module, realtimeConfigProvider.get(), clientProvider.get(), retryPolicyProvider.get());
  }

  public static RealtimeServiceFactory create(RealtimeModule module,
      Provider<RealtimeService> realtimeConfigProvider, Provider<StateStore> clientProvider,
      Provider<SessionInfoProvider> retryPolicyProvider) {
    return new RealtimeServiceFactory(module, realtimeConfigProvider, clientProvider, retryPolicyProvider);
  }

  public static ChannelManager proxyProvideRealtimeService(RealtimeModule instance,
      RealtimeService realtimeConfig, StateStore client, SessionInfoProvider retryPolicy) {
    // A null from provideChannelSubscriber throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideChannelSubscriber(realtimeConfig, client, retryPolicy));
  }
}
