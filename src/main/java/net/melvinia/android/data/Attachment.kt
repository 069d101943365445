/*
 * Holds one attachment record with two numeric identifiers, the conversation and thread ids, a
 * file name and size, and a readable text form.
 */
package net.melvinia.android.data

data class Attachment(
    val _id: Long,
    val id: Long,
    val conversationId: Long,
    val threadId: Long,
    val filename: String,
    val filesize: Long
) {
    override fun toString(): String =
        "Attachments(_id=$_id, id=$id, conversationId=$conversationId, threadId=$threadId, filename=$filename" +
            ", filesize=$filesize)"
}
