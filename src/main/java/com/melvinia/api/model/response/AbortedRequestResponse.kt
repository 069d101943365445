/*
 * Builds a synthetic OkHttp Response for an aborted request after logging its URL and message.
 * Callers get status 600, which is outside the standard HTTP codes, and a JSON body of the form
 * {"message": ...}.
 */
package com.melvinia.api.model.response

import app.logging.GlobalLogger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

object AbortedRequestResponse {

    private const val HTTP_CODE_ABORTED_RESPONSE = 600
    private val JSON = "application/json; charset=utf-8".toMediaType()

    operator fun invoke(message: String, originalRequest: Request): Response {
        GlobalLogger.debug("Aborting ${originalRequest.url} with message: $message")
        // Escape the message so it cannot break out of the JSON string
        val escapedMessage = message.replace("\\", "\\\\").replace("\"", "\\\"")
        return Response.Builder()
            .code(HTTP_CODE_ABORTED_RESPONSE)
            .protocol(Protocol.HTTP_2)
            .message(message)
            .body(("{\"message\": \"$escapedMessage\"}").toResponseBody(JSON))
            .request(originalRequest)
            .build()
    }
}
