/*
 * Chooses display text for a fetch result, using a failure's own message only when it is visible
 * and non-blank.
 */
package app.conversation.status

fun FetchResult.Failure.MessageFailure.messageOrFallback(
    fallback: () -> String
): String {
    val message = this
        .takeIf { it.isMessageVisible }
        ?.message
        ?.takeUnless { it.isBlank() }
    return message ?: fallback.invoke()
}

fun FetchResult.resolveText(fallback: () -> String): String {
    return when (this) {
        is FetchResult.Failure.MessageFailure -> messageOrFallback(fallback)
        else -> fallback.invoke()
    }
}
