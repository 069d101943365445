/*
 * Builds a RealtimeActionDispatcher through RealtimeModule.provideRealtimeController from five
 * inputs resolved inside get(): a RealtimeService, a ChannelManager, a RealtimeUserManager, a
 * ConversationStore and a StateStore. RealtimeServiceFactory and RealtimeListenerFactory in this
 * package are Factories of the second and third types. The same order of five holds in the
 * constructor, create, get, the proxy and the module call.
 */
package app.di4;

import app.conversations3.ConversationStore;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import net.melvinia.android.data.StateStore;
import net.melvinia.android.domain.realtime.ChannelManager;
import net.melvinia.android.domain.realtime.RealtimeActionDispatcher;
import net.melvinia.android.domain.realtime.RealtimeService;
import net.melvinia.android.domain.realtime.RealtimeUserManager;

import javax.inject.Provider;

public final class RealtimeSubscriptionFactory implements Factory<RealtimeActionDispatcher> {
  private final RealtimeModule module;

  /**
   * Supplies the RealtimeService, passed as config.
   */
  private final Provider<RealtimeService> configProvider;

  /**
   * Supplies the ChannelManager, passed as client.
   */
  private final Provider<ChannelManager> clientProvider;

  /**
   * Supplies the RealtimeUserManager, passed as listener.
   */
  private final Provider<RealtimeUserManager> listenerProvider;

  /**
   * Supplies the ConversationStore, passed as dispatcher.
   */
  private final Provider<ConversationStore> dispatcherProvider;

  private final Provider<StateStore> storeProvider;

  public RealtimeSubscriptionFactory(RealtimeModule module,
      Provider<RealtimeService> configProvider, Provider<ChannelManager> clientProvider,
      Provider<RealtimeUserManager> listenerProvider,
      Provider<ConversationStore> dispatcherProvider, Provider<StateStore> storeProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
    this.listenerProvider = listenerProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.storeProvider = storeProvider;
  }

  /**
   * Resolves the five providers left to right before each module call; if the third throws, the
   * first two are already resolved and the last two are not.
   */
  @Override
  public RealtimeActionDispatcher get() {
    return proxyProvideRealtimeSubscription(module, configProvider.get(), clientProvider.get(), listenerProvider.get(), dispatcherProvider.get(), storeProvider.get());
  }

  public static RealtimeSubscriptionFactory create(RealtimeModule module,
      Provider<RealtimeService> configProvider, Provider<ChannelManager> clientProvider,
      Provider<RealtimeUserManager> listenerProvider,
      Provider<ConversationStore> dispatcherProvider, Provider<StateStore> storeProvider) {
    return new RealtimeSubscriptionFactory(module, configProvider, clientProvider, listenerProvider, dispatcherProvider, storeProvider);
  }

  public static RealtimeActionDispatcher proxyProvideRealtimeSubscription(RealtimeModule instance,
      RealtimeService config, ChannelManager client, RealtimeUserManager listener,
      ConversationStore dispatcher, StateStore store) {
    // A null dispatcher from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRealtimeController(config, client, listener, dispatcher, store));
  }
}
