package app.api

import net.melvinia.android.api.requests.huzzahs.GetHuzzahsParameters
import net.melvinia.android.api.responses.velrivia.ApiVelrivia

/**
 * Huzzahs of the day from the REST API.
 */
interface HuzzahsApiClient {
    suspend fun fetchHuzzahs(parameters: GetHuzzahsParameters): List<ApiVelrivia>
}
