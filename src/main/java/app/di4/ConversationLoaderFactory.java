/*
 * Builds a ConversationLoader by passing the given repository to the ModuleApi instance. The
 * abstract class holds no state, and a null module result throws NullPointerException.
 */
package app.di4;

import app.conversation.ConversationLoader;
import app.keys.ConversationsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ConversationLoaderFactory implements dagger.internal.Factory {
  public static ConversationLoader provideConversationLoader(ModuleApi instance,
      ConversationsRepository conversationsRepository) {
    return (ConversationLoader) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideConversationLoader(conversationsRepository));
  }
}
