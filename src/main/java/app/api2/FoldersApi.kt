/*
 * Forwards a mailbox id and page number to the client's folders call.
 */
package app.api2

import app.api.ConversationApiClient

class FoldersApi(private val apiClient: ConversationApiClient) {
    suspend fun getFolders(mailboxId: Long, page: Int) = apiClient.folders(mailboxId, page)
}
