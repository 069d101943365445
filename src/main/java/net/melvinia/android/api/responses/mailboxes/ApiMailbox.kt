package net.melvinia.android.api.responses.mailboxes

import o2.c_2

/**
 * autoBccs alone may be null, so check it before iterating. Not a data class, so two mailboxes
 * compare by identity.
 */
internal class ApiMailbox(
    @field:c_2("id")
    val id: Long,
    @field:c_2("name")
    val name: String,
    @field:c_2("email")
    val email: String,
    @field:c_2("ticketAssignee")
    val ticketAssignee: Int,
    @field:c_2("ticketStatus")
    val ticketStatus: Int,
    @field:c_2("demo")
    val demo: Boolean,
    @field:c_2("confirmed")
    val confirmed: Boolean,
    @field:c_2("folderCounts")
    val folderCounts: ApiMailboxFolderCounts,
    @field:c_2("autoBccs")
    val autoBccs: List<String>?,
    @field:c_2("favorite")
    val favorite: Boolean
)
