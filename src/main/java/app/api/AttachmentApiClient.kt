package app.api

import net.melvinia.android.api.responses.mailboxes.ApiFieldsPages
import net.melvinia.android.api.responses.mailboxes.ApiMailboxesPages
import net.melvinia.android.api.responses.mailboxes.ApiUserPages

/**
 * Mailbox calls of the REST API: mailboxes, their users and their custom fields.
 */
interface AttachmentApiClient {
    suspend fun mailboxes(page: Int): ApiMailboxesPages

    suspend fun fetchUsers(mailboxId: Long): ApiUserPages

    suspend fun fields(mailboxId: Long, page: Int): ApiFieldsPages
}
