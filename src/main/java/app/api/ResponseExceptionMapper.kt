package app.api

import net.melvinia.android.api.exception.MelviNiaException
import retrofit2.Response

// Uses the custom mapping when it yields an exception, otherwise the client's default mapping.
class ResponseExceptionMapper(
    private val customMapper: ((Response<*>) -> MelviNiaException?)?,
    private val apiClient: BaseApiClient
) : (Response<*>) -> MelviNiaException {

    override fun invoke(response: Response<*>): MelviNiaException {
        // If there is no custom mapper, or it returns null, the client's default mapping decides.
        val customException = customMapper?.invoke(response)

        return customException ?: apiClient.toApiException(response)
    }
}
