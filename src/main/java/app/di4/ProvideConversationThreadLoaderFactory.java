/*
 * Provides a ConversationThreadLoader by passing a ConversationsRepository to
 * DataModule3.provideConversationThreadLoader; the abstract class exists only for this static
 * method.
 */
package app.di4;

import app.attachments.ConversationsRepository;
import app.conversation.ConversationThreadLoader;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProvideConversationThreadLoaderFactory implements Factory {
  public static ConversationThreadLoader provide(DataModule3 module,
      ConversationsRepository conversationDataLoader) {
    return Preconditions.checkNotNullFromProvides(module.provideConversationThreadLoader(conversationDataLoader));
  }
}
