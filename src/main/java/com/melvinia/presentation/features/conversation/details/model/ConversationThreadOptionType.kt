/*
 * Option styles for thread operations: the Delete operations use WARNING, and the rest use
 * DEFAULT.
 */
package com.melvinia.presentation.features.conversation.details.model

enum class ConversationThreadOptionType {
    DEFAULT,
    WARNING,
}
