/*
 * Holds attachment metadata parsed by Gson, with every field nullable, and derives a typed state
 * from the raw state string. The state getter runs again on each read: a null raw state gives
 * null, and an unknown one gives VALID.
 */
package net.melvinia.android.api.responses.conversations

import com.melvinia.api.model.response.conversation.thread.ThreadAttachmentStateApi
import app.logging.GlobalLogger
import com.google.gson.annotations.SerializedName

data class ApiAttachment(
    @SerializedName("id") val id: Long?,
    @SerializedName("createdAt") val createdAt: String?,
    @SerializedName("mimeType") val mimeType: String?,
    @SerializedName("filename") val filename: String?,
    @SerializedName("width") val width: Int?,
    @SerializedName("height") val height: Int?,
    @SerializedName("state") val attachmentState: String?,
    @SerializedName("size") val size: Long?
) {

    // Maps the raw state to an enum entry by value, falling back to VALID for unknown values.
    val state: ThreadAttachmentStateApi? get() = attachmentState?.let { stateValue ->
        val fallback = ThreadAttachmentStateApi.VALID
        // Compares each entry's value as text, ignoring case, and the first match wins.
        val match = ThreadAttachmentStateApi.values().firstOrNull {
            it.value.toString().equals(stateValue, ignoreCase = true)
        }
        if (match == null) {
            // Stores the unknown string on the single shared VALID entry, so each later unknown
            // value overwrites it.
            fallback.originalValue = stateValue
            val simpleName = ThreadAttachmentStateApi::class.java.simpleName
            GlobalLogger.debug(
                "Unknown enum with value \"" + stateValue + "\" explicitly mapped to fallback value (" +
                    fallback + ") for class " + simpleName
            )
            fallback
        } else {
            match
        }
    }

    /**
     * Only id, filename and size are required, so missing dimensions, type, date or state still
     * pass.
     */
    fun isValid(): Boolean = id != null && filename != null && size != null
}
