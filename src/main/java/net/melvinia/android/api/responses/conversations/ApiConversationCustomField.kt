package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

/**
 * A custom field's value on one conversation. Id and name may be missing in a payload, so only a
 * field that has both is kept.
 */
class ApiConversationCustomField(
    @field:SerializedName("id") val id: Long?,
    @field:SerializedName("name") val name: String?,
    @field:SerializedName("value") val value: String
) {

    fun isValid(): Boolean = id != null && name != null
}
