/*
 * Two JSON-mapped feature flags. Each constructor parameter defaults to its companion constant,
 * and both constants are false.
 */
package net.melvinia.android.api.responses.session

import com.google.gson.annotations.SerializedName

class ApiFeatures(
    @SerializedName("customFields")
    val customFields: Boolean = DEFAULT_CUSTOM_FIELDS,
    @SerializedName("mentions")
    val mentions: Boolean = DEFAULT_MENTIONS
) {
    companion object {
        const val DEFAULT_CUSTOM_FIELDS = false
        const val DEFAULT_MENTIONS = false
    }
}
