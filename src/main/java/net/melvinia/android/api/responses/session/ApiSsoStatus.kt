/*
 * Single sign-on status string and connection name, both non-null, read from JSON.
 */
package net.melvinia.android.api.responses.session

import com.google.gson.annotations.SerializedName

class ApiSsoStatus(
    @SerializedName("status")
    val status: String,
    @SerializedName("connectionName")
    val connectionName: String
)
