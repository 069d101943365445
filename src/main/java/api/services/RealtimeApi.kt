/*
 * Authorizes a realtime channel by wrapping the parameters in a request body, running the call
 * through the base class's execute and returning the response body as a channel root.
 */
package api.services

import app.api.BaseApiClient
import app.api.RealtimeApiClient
import com.google.gson.Gson
import app.http.RestApiFactory
import net.melvinia.android.api.RealtimeApiRest
import net.melvinia.android.api.exception.MelviNiaApiException
import net.melvinia.android.api.extensions.bodyOrThrow
import net.melvinia.android.api.requests.realtime.body.RealtimeAuthBody
import net.melvinia.android.api.requests.realtime.parameters.RealtimeAuthParameters
import net.melvinia.android.api.responses.realtime.ApiRealtimeChannelRoot

class RealtimeApi(restApiFactory: RestApiFactory, gson: Gson) :
        BaseApiClient(restApiFactory, gson),
        RealtimeApiClient {

    private val restApi by lazy { createRestApi(RealtimeApiRest::class.java) }

    /**
     * Unlike the suspending clients, this method does not map failures itself.
     */
    @Throws(MelviNiaApiException::class)
    override fun authorizeRealtime(parameters: RealtimeAuthParameters): ApiRealtimeChannelRoot? {
        val body = RealtimeAuthBody(parameters)
        // Casting to a nullable type lets a null body come back as null instead of failing the
        // cast.
        return execute(restApi.realtimeAuth(body)).bodyOrThrow() as ApiRealtimeChannelRoot?
    }

}
