package net.melvinia.android.api.responses.session

import com.google.gson.annotations.SerializedName

/**
 * photoUrl, autoBcc, beaconSignature and permissions are nullable. Every other field, including
 * melvinia and apiTwoFactorAuth, is non-null.
 */
class ApiUserInfo(
    @SerializedName("id")
    val id: Long,
    @SerializedName("fullName")
    val fullName: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("photoUrl")
    val photoUrl: String?,
    @SerializedName("timezone")
    val timezone: String,
    @SerializedName("timeFormat")
    val timeFormat: Int,
    @SerializedName("autoBcc")
    val autoBcc: ApiAutoBcc?,
    @SerializedName("melvinia")
    val melvinia: ApiMelvinia,
    @SerializedName("twoFactorAuth")
    val apiTwoFactorAuth: ApiTwoFactorAuth,
    @SerializedName("beaconSignature")
    val beaconSignature: String?,
    @SerializedName("userPermissions")
    val permissions: Map<String, Boolean>?
)
