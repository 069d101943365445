package app.di4;

import app.attachments.ConversationsRepository;
import app.conversation.ConversationFollowToggler;
import app.conversations3.ConversationCacheUpdater;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ConversationFollowTogglerFactory implements dagger.internal.Factory {
  // Stateless; the repository and cache updater are handed to the DataModule3 as given, and a null
  // instance throws NullPointerException.
  public static ConversationFollowToggler provideConversationFollowToggler(DataModule3 instance,
      ConversationsRepository conversationsRepository,
      ConversationCacheUpdater conversationCacheUpdater) {
    return (ConversationFollowToggler) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideConversationFollowToggler(conversationsRepository, conversationCacheUpdater));
  }
}
