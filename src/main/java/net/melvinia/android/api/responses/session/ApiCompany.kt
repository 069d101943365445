package net.melvinia.android.api.responses.session

import com.google.gson.annotations.SerializedName

/**
 * The user's company; its id is stored with the user.
 */
class ApiCompany(
    @SerializedName("id")
    val id: Long
)
