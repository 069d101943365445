/*
 * Gson-mapped response model for a plan's id, name and free flag, each read from its matching JSON
 * key.
 */
package net.melvinia.android.api.responses.session

import com.google.gson.annotations.SerializedName

data class ApiMelviNiaPlan(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("isFree") val isFree: Boolean,
)
