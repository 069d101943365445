/*
 * Holds one option of a mailbox field, read from the JSON keys id, order and label.
 */
package net.melvinia.android.api.responses.mailboxes

import com.google.gson.annotations.SerializedName

class ApiFieldOption(
    @field:SerializedName("id")
    val id: Long,
    @field:SerializedName("order")
    val order: Int,
    @field:SerializedName("label")
    val label: String
)
