/*
 * Checks bad-request responses for a force-upgrade flag and, when it is set, tells the handler and
 * swaps the response for a synthetic aborted one. The request is always sent first. Only responses
 * that isBadRequest accepts and that have a body are parsed, using Gson into ForceUpgradeResponse.
 * Every other response, including one whose body does not parse, is returned as received.
 */
package interceptors

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.melvinia.api.model.util.ForceUpdateHandler
import log.Logger
import net.melvinia.android.api.extensions.bodyStringClone
import net.melvinia.android.api.extensions.isBadRequest
import net.melvinia.android.api.model.errors.ForceUpgradeResponse
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

class ForceUpdateInterceptor(
    private val forceUpdateHandler: ForceUpdateHandler,
    private val gson: Gson
) : Interceptor {

    companion object {
        private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // Only bad-request responses are examined, so successful responses are never parsed.
        return if (response.isBadRequest()) checkForceUpdate(response, request) else response
    }

    private fun checkForceUpdate(response: Response, request: Request): Response {
        // A response without a body cannot carry the flag and is returned unchanged.
        return response.body?.let { body ->
            applyForceUpdate(response, request, body)
        } ?: response
    }

    private fun applyForceUpdate(response: Response, request: Request, body: ResponseBody): Response {
        var result = response
        // When the flag is set, the handler is notified before the replacement response is built.
        if (body.bodyStringClone().requiresUpgrade(gson)) {
            forceUpdateHandler.onForceUpdate()
            result = abortResponse(request)
        }
        return result
    }

    private fun String.requiresUpgrade(gson: Gson): Boolean {
        return try {
            // Malformed JSON, a null parse result and a null flag all count as no upgrade
            // required.
            gson.fromJson(this, ForceUpgradeResponse::class.java)?.requiresUpgrade
        } catch (exception: JsonSyntaxException) {
            null
        } ?: false
    }

    private fun abortResponse(request: Request): Response {
        Logger.log("Aborting ${request.url} as app needs to be updated")
        // Status 600 is outside the standard HTTP range, which sets this synthetic response apart
        // from any real server status. The original request is attached to it.
        return Response.Builder()
            .code(600)
            .protocol(Protocol.HTTP_2)
            .message("Aborted")
            .body("{ \"message\" = \"Request canceled because update is needed\" }".toResponseBody(JSON_MEDIA_TYPE))
            .request(request)
            .build()
    }

}
