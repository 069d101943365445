/*
 * Gson-mapped response holding the nullable set of strings read from the features key.
 */
package net.melvinia.android.api.responses.session

import com.google.gson.annotations.SerializedName

data class ApiBetaAccess(
    @SerializedName("features") val features: Set<String>?,
)
