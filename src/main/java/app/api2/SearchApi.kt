/*
 * Hands search parameters to the client's searchConversations call and returns its result to the
 * caller.
 */
package app.api2

import app.api.CustomerApiClient
import net.melvinia.android.api.requests.search.SearchParameters

class SearchApi(private val apiClient: CustomerApiClient) {
    suspend fun search(parameters: SearchParameters) =
        apiClient.searchConversations(parameters)
}
