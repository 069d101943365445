/*
 * The two sides a conversation row can be swiped from.
 */
package com.melvinia.mobile.lib.app.domain.conversation.model

enum class ConversationSwipeDirection {
    LEADING,
    TRAILING
}
