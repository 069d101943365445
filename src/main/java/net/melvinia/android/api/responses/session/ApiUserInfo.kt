package net.melvinia.android.api.responses.session

import o2.c_2

/**
 * photoUrl, autoBcc, beaconSignature and permissions are nullable. Every other field, including
 * melvinia and apiTwoFactorAuth, is non-null.
 */
class ApiUserInfo(
    @c_2("id")
    val id: Long,
    @c_2("fullName")
    val fullName: String,
    @c_2("email")
    val email: String,
    @c_2("photoUrl")
    val photoUrl: String?,
    @c_2("timezone")
    val timezone: String,
    @c_2("timeFormat")
    val timeFormat: Int,
    @c_2("autoBcc")
    val autoBcc: ApiAutoBcc?,
    @c_2("melvinia")
    val melvinia: ApiMelvinia,
    @c_2("twoFactorAuth")
    val apiTwoFactorAuth: ApiTwoFactorAuth,
    @c_2("beaconSignature")
    val beaconSignature: String?,
    @c_2("userPermissions")
    val permissions: Map<String, Boolean>?
)
