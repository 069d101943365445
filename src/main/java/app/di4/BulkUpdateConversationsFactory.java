package app.di4;

import app.attachments.ConversationsRepository;
import conversation.action.BulkUpdateConversations;
import net.melvinia.android.data.StateStore;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class BulkUpdateConversationsFactory implements dagger.internal.Factory {
  // Stateless; the repository and state store are passed straight to the DataModule3 with no checks
  // or copies here.
  public static BulkUpdateConversations provideBulkUpdateConversations(DataModule3 instance,
      ConversationsRepository conversationsRepository, StateStore stateStore) {
    return (BulkUpdateConversations) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideBulkUpdateConversations(conversationsRepository, stateStore));
  }
}
