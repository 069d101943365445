/*
 * Holds the single mailbox id passed as one request parameter value.
 */
package net.melvinia.android.api.requests.mailbox

data class GetSavedRepliesParameters(
    val mailboxId: Long
)
