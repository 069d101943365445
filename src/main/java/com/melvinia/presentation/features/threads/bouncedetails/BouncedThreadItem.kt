package com.melvinia.presentation.features.threads.bouncedetails

import android.os.Parcelable

import java.net.URLDecoder

import kotlinx.parcelize.Parcelize

/**
 * Bounce details of a thread, serialized to and parsed from a URL-encoded
 * "threadId=...|code=...|reason=...|error=..." string.
 */
@Parcelize
data class BouncedThreadItem(
    private val threadId: Long,
    private val code: Int?,
    val reason: String,
    val error: String
) : Parcelable {

    /**
     * This is the plain format that parse reads after URL-decoding.
     */
    override fun toString(): String {
        return "threadId=$threadId" +
                "|code=$code" +
                "|reason=$reason" +
                "|error=$error"
    }

    companion object {
        fun parse(
            urlEncodedDataString: String
        ): BouncedThreadItem? {
            var bouncedThreadItem: BouncedThreadItem? = null
            // A "+" decodes to a space, and a malformed "%" escape throws
            // IllegalArgumentException.
            val bouncedThreadDataString = URLDecoder.decode(urlEncodedDataString, Charsets.UTF_8.name())

            if (bouncedThreadDataString != null) {
                if (bouncedThreadDataString.contains("|") && bouncedThreadDataString.contains("=")) {
                    // Each segment is split at every "=", and only the text between the first and
                    // second "=" is kept. A segment without "=" makes parse return null.
                    // With duplicate keys, the last one wins.
                    val items = bouncedThreadDataString
                        .split("|")
                        .map { it.split("=").let { segments -> if (segments.size < 2) return null; segments[0] to segments[1] } }
                        .toMap()

                    // All four keys must be present; reason and error must not be empty.
                    if (items.containsKey("threadId") &&
                        items.containsKey("code") &&
                        items.containsKey("reason") &&
                        items.containsKey("error")
                    ) {
                        val threadId = items["threadId"].orEmpty().toLong()
                        // A code that toString wrote as "null", or any other non-integer, is read
                        // as a null code.
                        val statusCode = items["code"].orEmpty().toIntOrNull()
                        val reason = items["reason"].orEmpty()
                        val error = items["error"].orEmpty()

                        if (reason.isNotEmpty() && error.isNotEmpty()) {
                            bouncedThreadItem = BouncedThreadItem(
                                threadId = threadId,
                                code = statusCode,
                                reason = reason,
                                error = error
                            )
                        }
                    }
                }
            }

            return bouncedThreadItem
        }
    }
}
