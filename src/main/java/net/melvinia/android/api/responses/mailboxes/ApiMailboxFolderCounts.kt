/*
 * Carries the counts per folder for one mailbox, read from a JSON object whose keys differ from
 * several property names.
 */
package net.melvinia.android.api.responses.mailboxes

import com.google.gson.annotations.SerializedName

/**
 * For example, JSON "open" fills unassigned, "mytickets" fills mine and "needs_attn" fills
 * needsAttention, while later defaults to 0 when a caller leaves it out.
 */
class ApiMailboxFolderCounts(
    @field:SerializedName("open")
    val unassigned: Long,
    @field:SerializedName("mytickets")
    val mine: Long,
    @field:SerializedName("later")
    val later: Long = 0,
    @field:SerializedName("drafts")
    val drafts: Long,
    @field:SerializedName("assigned")
    val assigned: Long,
    @field:SerializedName("closed")
    val closed: Long,
    @field:SerializedName("spam")
    val spam: Long,
    @field:SerializedName("needs_attn")
    val needsAttention: Long
)
