/*
 * Holds the metadata of a cached HTTP response: send and receive times, whether a handshake was
 * present, and the headers. It is built either from a live OkHttp Response or from a stored
 * stream, and writeTo emits it in the same layout. Content type and cache control are parsed from
 * the headers on first access.
 */
package network2

import coil.util.i_2
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okio.f_2
import okio.g_2

class CachedResponse {
    /**
     * Computed once without synchronization; null when the header is missing or cannot be parsed.
     */
    val contentType: MediaType? by lazy(LazyThreadSafetyMode.NONE) { headers["Content-Type"]?.toMediaTypeOrNull() }
    val headers: Headers
    val sentRequestMillis: Long
    val receivedResponseMillis: Long
    val cacheControl: CacheControl by lazy(LazyThreadSafetyMode.NONE) {
        CacheControl.parse(
            headers
        )
    }
    val hasHandshake: Boolean

    // Reads the values line by line, in the order written by writeTo.
    constructor(source: g_2) {
        // Values are consumed in the order writeTo emits them: sent time, received time, handshake
        // flag, header count, then that many header entries. Changing the order on either side
        // misaligns every later value.
        sentRequestMillis = source.R().toLong()
        receivedResponseMillis = source.R().toLong()
        // The flag is written as 1 or 0, so 1 reads back as true and 0 as false.
        hasHandshake = source.R().toInt() > 0
        val responseHeaders = source.R().toInt()
        val builder = Headers.Builder()
        repeat(responseHeaders) { i_2.b(builder, source.R()) }
        headers = builder.build()
    }

    constructor(response: Response) {
        sentRequestMillis = response.sentRequestAtMillis
        receivedResponseMillis = response.receivedResponseAtMillis
        hasHandshake = response.handshake != null
        headers = response.headers
    }

    // Writes each value followed by a newline (byte 10).
    fun writeTo(sink: f_2) {
        sink.g0(sentRequestMillis).o0(10)
            .g0(receivedResponseMillis).o0(10)
            .g0(if (hasHandshake) 1L else 0L).o0(10)
            .g0(headers.size.toLong()).o0(10)
        for (i in 0 until headers.size) {
            sink.I(headers.name(i))
                .I(": ")
                .I(headers.value(i)).o0(10)
        }
    }
}
