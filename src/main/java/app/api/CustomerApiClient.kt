package app.api

import net.melvinia.android.api.requests.search.SearchParameters
import net.melvinia.android.api.responses.search.ApiSearchConversationRoot

/**
 * Conversation search of the REST API.
 */
interface CustomerApiClient {
    suspend fun searchConversations(parameters: SearchParameters): ApiSearchConversationRoot
}
