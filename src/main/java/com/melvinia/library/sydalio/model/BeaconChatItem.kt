/*
 * Chat entry that fulfils ThreadModule. data() returns the item itself, assignee() and status()
 * return its stored fields, and type() always reports BEACONCHAT whatever the contents.
 */
package com.melvinia.library.sydalio.model

data class BeaconChatItem(
    val threadId: Long,
    val messageType: String,
    val message: String,
    val date: Long,
    val creator: CreatorItem,
    val validPhoto: Boolean,
    val status: String,
    val assignee: String,
    override val source: SourceTypeItem?
) : ThreadModule {

    override fun data(): BeaconChatItem {
        return this
    }

    override fun assignee(): String {
        return assignee
    }

    override fun status(): String {
        return status
    }

    override fun type(): ThreadType {
        return ThreadType.BEACONCHAT
    }
}
