package app.di4;

import app.conversations3.ConversationStore;
import app.inject.Preconditions;
import app.inject.Provider2;

import net.melvinia.android.domain.realtime.RealtimeUserManager;

import javax.inject.Provider;

/**
 * Supplies a RealtimeUserManager from RealtimeModule.provideRealtimeUserManager, given a
 * ConversationStore. RealtimeSubscriptionFactory takes this type as its listener dependency.
 */
public final class RealtimeListenerFactory implements Provider2<RealtimeUserManager> {
  private final RealtimeModule module;

  private final Provider<ConversationStore> dispatcherProvider;

  public RealtimeListenerFactory(RealtimeModule module,
      Provider<ConversationStore> dispatcherProvider) {
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RealtimeUserManager get() {
    // The ConversationStore is asked for anew on each call, and nothing is cached here.
    return proxyProvideRealtimeListener(module, dispatcherProvider.get());
  }

  public static RealtimeListenerFactory create(RealtimeModule module,
      Provider<ConversationStore> dispatcherProvider) {
    return new RealtimeListenerFactory(module, dispatcherProvider);
  }

  public static RealtimeUserManager proxyProvideRealtimeListener(RealtimeModule instance,
      ConversationStore dispatcher) {
    return Preconditions.requireValue(instance.provideRealtimeUserManager(dispatcher));
  }
}
