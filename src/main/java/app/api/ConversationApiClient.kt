package app.api

import net.melvinia.android.api.responses.folders.ApiFolderPages

/**
 * Folder calls of the REST API.
 */
interface ConversationApiClient {
    suspend fun folders(mailboxId: Long, page: Int): ApiFolderPages
}
