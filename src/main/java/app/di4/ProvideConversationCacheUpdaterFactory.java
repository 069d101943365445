/*
 * Wires a ConversationCacheUpdater from DataModule, giving it a ConversationStore and a
 * ConversationItemMapper drawn from two providers. The static provide makes the module call and
 * the null check; get() only resolves the providers and forwards to it.
 */
package app.di4;

import app.conversations3.ConversationCacheUpdater;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ProvideConversationCacheUpdaterFactory implements Factory {
  private final DataModule module;

  private final Provider conversationStoreProvider;

  private final Provider conversationItemMapperProvider;

  public ProvideConversationCacheUpdaterFactory(DataModule module, Provider conversationStoreProvider,
      Provider conversationItemMapperProvider) {
    this.module = module;
    this.conversationStoreProvider = conversationStoreProvider;
    this.conversationItemMapperProvider = conversationItemMapperProvider;
  }

  public static ProvideConversationCacheUpdaterFactory create(DataModule module,
      Provider conversationStoreProvider, Provider conversationItemMapperProvider) {
    return new ProvideConversationCacheUpdaterFactory(module, conversationStoreProvider, conversationItemMapperProvider);
  }

  public static ConversationCacheUpdater provide(DataModule instance,
      app.conversations3.ConversationStore conversationStore,
      app.conversation.mapper.ConversationItemMapper conversationMapper) {
    // checkNotNullFromProvides throws NullPointerException on a null result, so a module that
    // fails to build the updater is caught at injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideConversationCacheUpdater(conversationStore, conversationMapper));
  }

  @Override
  public ConversationCacheUpdater get() {
    // Both providers are read on every call, and the factory holds no cached updater.
    return provide(module, (app.conversations3.ConversationStore) conversationStoreProvider.get(), (app.conversation.mapper.ConversationItemMapper) conversationItemMapperProvider.get());
  }
}
