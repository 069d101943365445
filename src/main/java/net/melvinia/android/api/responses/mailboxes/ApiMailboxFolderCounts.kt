package net.melvinia.android.api.responses.mailboxes

import o2.c_2

/**
 * Keys differ from property names: "open" fills unassigned, "mytickets" fills mine, "needs_attn"
 * fills needsAttention. Only later has a default, 0.
 */
internal class ApiMailboxFolderCounts(
    @field:c_2("open")
    val unassigned: Long,
    @field:c_2("mytickets")
    val mine: Long,
    @field:c_2("later")
    val later: Long = 0,
    @field:c_2("drafts")
    val drafts: Long,
    @field:c_2("assigned")
    val assigned: Long,
    @field:c_2("closed")
    val closed: Long,
    @field:c_2("spam")
    val spam: Long,
    @field:c_2("needs_attn")
    val needsAttention: Long
)
