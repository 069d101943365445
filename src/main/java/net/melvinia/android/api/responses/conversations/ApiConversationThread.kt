package net.melvinia.android.api.responses.conversations

import com.melvinia.api.model.response.conversation.thread.CustomAppApi
import com.melvinia.api.model.response.conversation.thread.ScheduledApi
import com.melvinia.api.model.response.conversation.thread.ThreadChangeApi
import o2.c_2

data class ApiConversationThread(
    @c_2("id")
    val id: Long,
    @c_2("type")
    val type: String,
    @c_2("status")
    val status: String,
    @c_2("preview")
    val preview: String?,
    @c_2("state")
    val state: String?,
    @c_2("assignee")
    val assignee: ApiAssignee?,
    @c_2("body")
    val body: String?,
    @c_2("createdBy")
    val creator: ApiConversationThreadCreator,
    @c_2("originalCreator")
    val originalCreator: ApiConversationThreadCreator?,
    @c_2("source")
    val source: ApiConversationThreadSource,
    @c_2("createdAt")
    val createdAt: String,
    @c_2("openedAt")
    val openedAt: String?,
    @c_2("action")
    val action: ApiConversationThreadAction?,
    @c_2("bounce")
    val bounce: ApiBounce?,
    @c_2("to")
    val to: List<String>?,
    @c_2("attachments")
    val attachments: List<ApiAttachment>?,
    @c_2("cc")
    val cc: List<String>?,
    @c_2("bcc")
    val bcc: List<String>?,
    @c_2("customer")
    val customer: ApiConversationThreadCustomer?,
    @c_2("aliasUsed")
    val aliasUsed: String?,
    @c_2("aliases")
    val aliases: List<String>?,
    @c_2("linkedConversationId")
    val linkedConversationId: Long?,
    @c_2("fromType")
    val fromType: String,
    @c_2("changes")
    val changes: List<ThreadChangeApi>?,
    @c_2("rating")
    val rating: ApiRating? = null,
    @c_2("scheduled")
    val scheduled: ScheduledApi? = null,
    @c_2("customApp")
    val customApp: CustomAppApi
) {
    companion object {
        const val TYPE_CUSTOMER = "customer"

        const val STATE_REVIEW = "review"
        const val STATE_DRAFT = "draft"
        const val STATE_PUBLISHED = "published"
        const val STATE_BOUNCED = "bounced"
    }

    /**
     * Falls back to NO_ACTION_TYPE when action or its type is null, so callers always get a
     * non-null string to compare against.
     */
    fun getActionType() = action?.type ?: ApiConversationThreadAction.NO_ACTION_TYPE

    /**
     * A null list and an empty list both count as having no attachments.
     */
    val hasAttachments: Boolean
        get() = !(attachments.isNullOrEmpty())

    fun isCreatorACustomer() = creator.type == TYPE_CUSTOMER

    /**
     * Comparisons are exact and case-sensitive, so a null or unlisted state makes isDraft and
     * isPublished false.
     */
    fun isDraft() = state == STATE_DRAFT

    fun isPublished() = state == STATE_PUBLISHED

    /**
     * Both the review and bounced states count as bounce states; a null state gives false.
     */
    val hasBounceState: Boolean
        get() = state == STATE_REVIEW || state == STATE_BOUNCED
}
