/*
 * Names which kind of time a conversation row's date shows.
 */
package com.melvinia.presentation.model

enum class ConversationTimeTypeUi {
    SNOOZE,
    SEND_LATER,
    CREATED_AT,
}
