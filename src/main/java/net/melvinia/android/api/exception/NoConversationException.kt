/*
 * Exception for a conversation that cannot be shown. create fills in a fixed user-facing message
 * and wraps an optional exception as the cause.
 */
package net.melvinia.android.api.exception

class NoConversationException(
    message: String?,
    cause: Throwable?,
) : MelviNiaException(
    message,
    cause
) {

    companion object {
        fun create(e: Exception? = null) =
            NoConversationException(
                "You may not have permission to view this conversation, or it no longer exists",
                e
            )
    }

}
