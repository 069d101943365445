/*
 * Models one mailbox as Gson reads it from JSON, with a nested ApiMailboxFolderCounts object for
 * the counts per folder and an optional list of automatic Bcc addresses.
 */
package net.melvinia.android.api.responses.mailboxes

import com.google.gson.annotations.SerializedName

/**
 * ticketAssignee and ticketStatus stay as raw integers, and autoBccs may be null.
 */
class ApiMailbox(
    @field:SerializedName("id")
    val id: Long,
    @field:SerializedName("name")
    val name: String,
    @field:SerializedName("email")
    val email: String,
    @field:SerializedName("ticketAssignee")
    val ticketAssignee: Int,
    @field:SerializedName("ticketStatus")
    val ticketStatus: Int,
    @field:SerializedName("demo")
    val demo: Boolean,
    @field:SerializedName("confirmed")
    val confirmed: Boolean,
    @field:SerializedName("folderCounts")
    val folderCounts: ApiMailboxFolderCounts,
    @field:SerializedName("autoBccs")
    val autoBccs: List<String>?,
    @field:SerializedName("favorite")
    val favorite: Boolean
)
