/*
 * Holds the single mailbox id passed as one request parameter value.
 */
package net.melvinia.android.api.requests.folders

data class GetFoldersParameters(
    val mailboxId: Long
)
