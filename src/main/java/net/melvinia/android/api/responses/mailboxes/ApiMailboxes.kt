/*
 * Holds one page of mailbox results parsed by Gson: the page number, counts, and that page's
 * items.
 */
package net.melvinia.android.api.responses.mailboxes

import com.google.gson.annotations.SerializedName

data class ApiMailboxes(
    @SerializedName("page")
    val page: Int = 0,

    @SerializedName("count")
    val count: Int = 0,

    @SerializedName("pages")
    val pages: Int = 0,

    @SerializedName("items")
    val items: List<ApiMailbox>? = emptyList<ApiMailbox>()
)
