/*
 * Wraps one conversation in an immutable holder that can be built only through the static factory
 * and hands the conversation back unchanged.
 */
package net.melvinia.android.domain.conversations.threads.model;

import net.melvinia.android.data.Conversation;

public class ConversationDetailsViewModel {

    private final Conversation conversation;

    private ConversationDetailsViewModel(Conversation conversation) {
        // A null conversation is stored as given; nothing here checks it.
        this.conversation = conversation;
    }

    public static ConversationDetailsViewModel from(
            Conversation conversation) {
        return new ConversationDetailsViewModel(conversation);
    }

    public Conversation getConversation() {
        return conversation;
    }
}
