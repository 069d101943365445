/*
 * Gson-mapped reply saying whether the client requires an upgrade, along with a message.
 */
package net.melvinia.android.api.model.errors

import com.google.gson.annotations.SerializedName

data class ForceUpgradeResponse(

    @SerializedName("message")
    val message: String,
    @SerializedName("requiresUpgrade")
    val requiresUpgrade: Boolean

)
