/*
 * Exception for a missing mailbox. create supplies a fixed message about the local cache and no
 * cause.
 */
package net.melvinia.android.api.exception

class NoMailboxException(
    message: String?,
    cause: Throwable?,
) : MelviNiaException(
    message,
    cause
) {

    companion object {
        fun create() =
            NoMailboxException(
                "Inbox is not in the local cache",
                null
            )
    }
}
