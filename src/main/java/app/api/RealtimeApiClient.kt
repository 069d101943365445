/*
 * Declares one blocking, non-suspend call that returns the signed channel root or null.
 */
package app.api

import net.melvinia.android.api.exception.MelviNiaApiException
import net.melvinia.android.api.requests.realtime.parameters.RealtimeAuthParameters
import net.melvinia.android.api.responses.realtime.ApiRealtimeChannelRoot

/**
 * Signs realtime channel names through the REST API.
 */
interface RealtimeApiClient {
    @Throws(MelviNiaApiException::class)
    fun authorizeRealtime(parameters: RealtimeAuthParameters): ApiRealtimeChannelRoot?
}
