/*
 * Builds one canonical text from an OkHttp request and signs it with the session key through
 * HmacSigner. The text holds the path, the method, the sorted query parameters, the timestamp and
 * the nonce. Signing failures are rethrown as a SignatureException with its own message.
 */
package crypto.signing

import java.security.SignatureException
import okhttp3.Request

internal class ApiRequestSigner(
    private val requestSigner: HmacSigner = HmacSigner(),
) : RequestSigner {

    override fun sign(request: Request, timestamp: String?, sessionKey: String, nonce: String?): String {
        return buildString {
            append(request.url.encodedPath)
            append('\n')
            append(request.method.uppercase())
            append('\n')
            appendQueryParams(request)
            // A null timestamp or nonce is appended as the text null.
            append(timestamp)
            append('\n')
            append(nonce)
        }.let {
            try {
                requestSigner.sign(it, sessionKey)
            } catch (e: SignatureException) {
                throw SignatureException("Cannot generate API key", e)
            }
        }
    }

    private fun StringBuilder.appendQueryParams(request: Request): StringBuilder {
        return request.url.let {
            // Names and each name's values are sorted as strings, so a query of ?b=2&a=3&a=1
            // yields the lines a:1,3 and b:2 in that order, whatever the order in the URL.
            it.queryParameterNames.sorted().forEach { name ->
                append(
                    name,
                    ":",
                    it.queryParameterValues(name).filterNotNull().sorted().joinToString(separator = ",")
                )
                append('\n')
            }
        }.let { this }
    }
}
