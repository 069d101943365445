/*
 * Two display styles for a thread operation: default or warning.
 */
package com.melvinia.presentation.features.conversation.details.model

enum class ThreadOperationTypeUi {
    DEFAULT,
    WARNING,
}
