/*
 * Holds one note of a thread and serves it through the ThreadModule overrides, with type() asking
 * isFromBeacon() which of two thread types to report.
 */
package com.melvinia.library.sydalio.model

data class NoteItem(
    val threadId: Long,
    val messageType: String,
    val message: String,
    val date: Long,
    val creator: CreatorItem,
    val hasPhoto: Boolean,
    val hasAttachments: Boolean,
    val attachments: List<AttachmentItem>,
    val status: String,
    val assignee: String,
    val customApp: ThreadCustomApp,
    override val source: SourceTypeItem?
) : ThreadModule {

    override fun data(): NoteItem {
        return this
    }

    override fun assignee(): String {
        return assignee
    }

    /**
     * True for a BEACON source, or for AI_ANSWERS paired with the BEACON_NOTE custom app;
     * AI_ANSWERS with any other custom app stays a plain note.
     */
    fun isFromBeacon(): Boolean {
        return source == SourceTypeItem.BEACON ||
            (customApp == ThreadCustomApp.BEACON_NOTE && source == SourceTypeItem.AI_ANSWERS)
    }

    override fun status(): String {
        return status
    }

    override fun type(): ThreadType {
        return if (isFromBeacon()) {
            ThreadType.BEACONNOTE
        } else {
            ThreadType.NOTE
        }
    }
}
