/*
 * Kinds of change a ThreadChange carries in its type field, including NONE.
 */
package com.melvinia.domain.model.conversation.thread

enum class ThreadChangeType {
    NONE,
    HIDE,
    EDIT,
    NEWCONVO_OLDTHREAD,
    NEWCONVO_NEWTHREAD,
    NEWCONVO_OLDTHREAD_LOCKED,
    NEWCONVO_NEWTHREAD_LOCKED,
    EDITED_SUPPORT_AGENT_AI_DRAFT
}
