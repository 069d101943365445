/*
 * Saved reply as Gson maps it with its text; unlike ApiSavedReply, id has no default.
 */
package net.melvinia.android.api.responses.mailboxes

import com.google.gson.annotations.SerializedName

data class ApiSavedReplyTransformed(

        @SerializedName("id")
        val id: Long,

        @SerializedName("name")
        val name: String = "",

        @SerializedName("text")
        val text: String = ""
)
