/*
 * Builds a RealtimeUserManager through RealtimeModule.provideRealtimeUserManager from a
 * ConversationStore that is resolved only when get() runs. RealtimeSubscriptionFactory takes this
 * RealtimeUserManager type as its listener input.
 */
package app.di4;

import app.conversations3.ConversationStore;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import net.melvinia.android.domain.realtime.RealtimeUserManager;

import javax.inject.Provider;

public final class RealtimeListenerFactory implements Factory<RealtimeUserManager> {
  private final RealtimeModule module;

  /**
   * Source of the ConversationStore handed to the module as dispatcher.
   */
  private final Provider<ConversationStore> dispatcherProvider;

  public RealtimeListenerFactory(RealtimeModule module,
      Provider<ConversationStore> dispatcherProvider) {
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Resolves the store, then calls the module, on every call; nothing is cached.
   */
  @Override
  public RealtimeUserManager get() {
    return proxyProvideRealtimeListener(module, dispatcherProvider.get());
  }

  public static RealtimeListenerFactory create(RealtimeModule module,
      Provider<ConversationStore> dispatcherProvider) {
    return new RealtimeListenerFactory(module, dispatcherProvider);
  }

  public static RealtimeUserManager proxyProvideRealtimeListener(RealtimeModule instance,
      ConversationStore dispatcher) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRealtimeUserManager(dispatcher));
  }
}
