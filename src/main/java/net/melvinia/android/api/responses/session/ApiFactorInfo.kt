/*
 * Carries second-factor details mapped from JSON by Gson. The companion's disabled() builds a
 * fixed instance with type "none", challengeId -1 and backupPhoneAvailable set to true.
 */
package net.melvinia.android.api.responses.session

import com.google.gson.annotations.SerializedName

class ApiFactorInfo(
    @SerializedName("type")
    val type: String,
    @SerializedName("challengeId")
    val challengeId: Long,
    @SerializedName("phoneNumber")
    val phoneNumber: String,
    @SerializedName("backupPhoneAvailable")
    val backupPhoneAvailable: Boolean
) {
    companion object {
        fun disabled() = ApiFactorInfo(
            "none",
            -1L,
            "1213212",
            true
        )
    }
}
