/*
 * Passes huzzah query parameters to the client's fetchHuzzahs call and returns its result
 * unchanged.
 */
package app.api2

import app.api.HuzzahsApiClient
import net.melvinia.android.api.requests.huzzahs.GetHuzzahsParameters

class HuzzahsApi(private val apiClient: HuzzahsApiClient) {
    suspend fun getHuzzahs(parameters: GetHuzzahsParameters) =
        apiClient.fetchHuzzahs(parameters)
}
