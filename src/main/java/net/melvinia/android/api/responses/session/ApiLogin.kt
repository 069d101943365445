/*
 * Login response combining key and user info. The factorInfo entry may be null.
 */
package net.melvinia.android.api.responses.session

import com.google.gson.annotations.SerializedName

class ApiLogin(
    @SerializedName("key")
    val key: ApiKey,
    @SerializedName("userInfo")
    val userInfo: ApiUserInfo,
    @SerializedName("factorInfo")
    val apiFactorInfo: ApiFactorInfo?
)
