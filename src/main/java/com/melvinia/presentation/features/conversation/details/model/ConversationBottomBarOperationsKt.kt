package com.melvinia.presentation.features.conversation.details.model

/**
 * Returns a copy with the first operation of type [T] replaced by [transform], or null if none matches.
 */
inline fun <reified T> List<ConversationBottomBarOperation>.replacingFirstOfType(
    transform: (T) -> ConversationBottomBarOperation
): List<ConversationBottomBarOperation>? {
    val index = indexOfFirst { it is T }
    // Returning null instead of the receiver lets callers tell a missing match from a list that
    // was not changed.
    if (index < 0) return null
    val updated = toMutableList()
    updated[index] = transform(updated[index] as T)
    return updated
}
