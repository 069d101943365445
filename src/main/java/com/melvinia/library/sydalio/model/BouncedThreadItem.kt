/*
 * Carries one bounced thread's details in two forms. In a Parcel, writeToParcel and Creator must
 * handle the fields in the same order. In a pipe-separated key=value string, toString builds it
 * and from parses it. The nullable code uses a presence flag in the parcel and the text null in
 * the string.
 */
package com.melvinia.library.sydalio.model

import android.os.Parcel
import android.os.Parcelable
import java.net.URLDecoder

data class BouncedThreadItem(
    val threadId: Long,
    val code: Int? = null,
    val reason: String,
    val error: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(threadId)
        // An Int slot cannot hold null, so a leading 1 or 0 marks whether a code value follows.
        code?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        dest.writeString(reason)
        dest.writeString(error)
    }

    override fun toString(): String {
        // For example, threadId 5, a null code, reason x and error y give
        // threadId=5|code=null|reason=x|error=y.
        return "$THREAD_ID_KEY=$threadId|$CODE_KEY=$code|$REASON_KEY=$reason|$ERROR_KEY=$error"
    }

    class Creator : Parcelable.Creator<BouncedThreadItem> {
        override fun createFromParcel(source: Parcel): BouncedThreadItem {
            return BouncedThreadItem(
                    source.readLong(),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString()!!,
                    source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BouncedThreadItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val THREAD_ID_KEY = "threadId"
        const val CODE_KEY = "code"
        const val REASON_KEY = "reason"
        const val ERROR_KEY = "error"

        // Parses a URL-encoded "key=value|key=value|..." string as produced by toString()
        fun from(urlEncodedDataString: String): BouncedThreadItem? {
            val decodedString = URLDecoder.decode(urlEncodedDataString, Charsets.UTF_8.name())
            decodedString?.let {
                // Early rejection when the string has no pipe or no equals sign.
                if (!it.contains("|") || !it.contains("=")) return null
                return decodedString.split("|")
                        .map { it.split("=").run { if (size < 2) return null; Pair(get(0), get(1)) } }
                        .run {
                            toMap().let {
                                // All four keys are required; when a key repeats, toMap keeps the
                                // last value.
                                if (!it.containsKey(THREAD_ID_KEY)
                                        || !it.containsKey(CODE_KEY)
                                        || !it.containsKey(REASON_KEY)
                                        || !it.containsKey(ERROR_KEY)) {
                                    return null
                                }
                                // A code written as the text null maps back to null, which matches
                                // how toString prints it.
                                BouncedThreadItem(
                                        (it[THREAD_ID_KEY] ?: "").toLong(),
                                        (it[CODE_KEY] ?: "").let { c -> if (c == "null") null else c.toInt() },
                                        it[REASON_KEY] ?: "",
                                        it[ERROR_KEY] ?: ""
                                )
                            }
                        }.run {
                            // An empty reason or an empty error also yields null.
                            if (reason.isNotEmpty() && error.isNotEmpty()) this else null
                        }
            }
            return null
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BouncedThreadItem> = Creator()
    }
}
