/*
 * Gson-mapped saved-reply summary; every property has a default, so Kotlin also generates a
 * no-argument constructor.
 */
package net.melvinia.android.api.responses.mailboxes

import com.google.gson.annotations.SerializedName

data class ApiSavedReply (
        @SerializedName("id")
        val id: Long = 0L,

        @SerializedName("name")
        val name: String = ""
)
