/*
 * Wraps the JSON status field, which Gson maps to ApiTwoFactorStatus by constant name.
 */
package net.melvinia.android.api.responses.session

import com.google.gson.annotations.SerializedName

class ApiTwoFactorAuth(
    @SerializedName("status")
    val status: ApiTwoFactorStatus
)
