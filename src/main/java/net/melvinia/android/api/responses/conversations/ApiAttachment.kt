package net.melvinia.android.api.responses.conversations

import com.melvinia.api.model.response.conversation.thread.ThreadAttachmentStateApi
import app.logging.GlobalLogger
import o2.c_2

data class ApiAttachment(
    @c_2("id") val id: Long?,
    @c_2("createdAt") val createdAt: String?,
    @c_2("mimeType") val mimeType: String?,
    @c_2("filename") val filename: String?,
    @c_2("width") val width: Int?,
    @c_2("height") val height: Int?,
    @c_2("state") val attachmentState: String?,
    @c_2("size") val size: Long?
) {

    // Maps the raw state to an enum entry by value, falling back to VALID for unknown values.
    val state: ThreadAttachmentStateApi? = attachmentState?.let { stateValue ->
        val fallback = ThreadAttachmentStateApi.VALID
        // Matching ignores case, so "Valid" and "VALID" select the same entry. A null raw state
        // leaves state null.
        val match = ThreadAttachmentStateApi.values().firstOrNull {
            it.value.toString().equals(stateValue, ignoreCase = true)
        }
        if (match == null) {
            // VALID is a single shared enum instance, so this holds the most recent unmatched
            // value.
            fallback.originalValue = stateValue
            val simpleName = ThreadAttachmentStateApi::class.java.simpleName
            GlobalLogger.log(
                "Unknown enum with value \"" + stateValue + "\" explicitly mapped to fallback value (" +
                    fallback + ") for class " + simpleName
            )
            fallback
        } else {
            match
        }
    }

    /**
     * Requires only id, filename and size; the other fields may be null.
     */
    fun isValid(): Boolean = id != null && filename != null && size != null
}
