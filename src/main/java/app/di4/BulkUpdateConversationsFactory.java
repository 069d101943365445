package app.di4;

import app.attachments.ConversationsRepository;
import conversation.action.BulkUpdateConversations;
import net.melvinia.android.data.StateStore;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class BulkUpdateConversationsFactory implements v5.c_2 {
  // Stateless; the repository and state store are passed straight to the ModuleApi with no checks
  // or copies here.
  public static BulkUpdateConversations provideBulkUpdateConversations(ModuleApi instance,
      ConversationsRepository conversationsRepository, StateStore stateStore) {
    return (BulkUpdateConversations) v5.b_2.d(instance.provideBulkUpdateConversations(conversationsRepository, stateStore));
  }
}
