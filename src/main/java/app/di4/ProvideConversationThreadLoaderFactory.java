package app.di4;

import app.attachments.ConversationsRepository;
import app.conversation.ConversationThreadLoader;
import v5.b_2;
import v5.c_2;

public abstract class ProvideConversationThreadLoaderFactory implements c_2 {
  /**
   * The repository, named conversationDataLoader, is passed straight to the module.
   */
  public static ConversationThreadLoader provide(DataModule3 module,
      ConversationsRepository conversationDataLoader) {
    return b_2.d(module.provideConversationSearchIndex(conversationDataLoader));
  }
}
