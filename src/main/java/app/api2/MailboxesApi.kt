/*
 * Wraps three client calls. Fields and mailboxes results come back whole, but getMailboxItems
 * keeps only the items of the fetchUsers response.
 */
package app.api2

import app.api.AttachmentApiClient

class MailboxesApi(private val mailboxesApiClient: AttachmentApiClient) {
    suspend fun getFields(mailboxId: Long, page: Int) =
        mailboxesApiClient.fields(mailboxId, page)

    suspend fun getMailboxes(page: Int) = mailboxesApiClient.mailboxes(page)

    suspend fun getMailboxItems(mailboxId: Long) = mailboxesApiClient.fetchUsers(mailboxId).items
}
