/*
 * Draft message in a thread, exposed through ThreadModule with type DRAFT and itself as its data.
 */
package com.melvinia.library.sydalio.model

data class DraftItem(
    val threadId: Long,
    val messageType: String,
    val message: String,
    val date: Long,
    val createdAt: Long,
    val creator: CreatorItem,
    val source: String,
    val actionType: String,
) : ThreadModule<DraftItem> {
    override fun type(): ThreadType = ThreadType.DRAFT
    override fun actionType(): String = actionType
    override fun source(): String = source
    override fun data(): DraftItem = this
    /**
     * Drafts report an empty status and assignee rather than null.
     */
    override fun status(): String = ""
    override fun assignee(): String = ""
}
