/*
 * Gson fills ApiConversationThread from a conversation thread JSON object, with each
 * SerializedName giving the JSON key for its property. The helper members below read only the
 * already-parsed values and keep no state of their own. They classify the thread by exact,
 * case-sensitive comparison of the state string and the creator type with the companion constants.
 * When no action type is present, they fall back to the constant from ApiConversationThreadAction.
 */
package net.melvinia.android.api.responses.conversations

import com.melvinia.api.model.response.conversation.thread.CustomAppApi
import com.melvinia.api.model.response.conversation.thread.ScheduledApi
import com.melvinia.api.model.response.conversation.thread.ThreadChangeApi
import com.google.gson.annotations.SerializedName

data class ApiConversationThread(
    @SerializedName("id")
    val id: Long,
    @SerializedName("type")
    val type: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("preview")
    val preview: String?,
    @SerializedName("state")
    val state: String?,
    @SerializedName("assignee")
    val assignee: ApiAssignee?,
    @SerializedName("body")
    val body: String?,
    @SerializedName("createdBy")
    val creator: ApiConversationThreadCreator,
    @SerializedName("originalCreator")
    val originalCreator: ApiConversationThreadCreator?,
    @SerializedName("source")
    val source: ApiConversationThreadSource,
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("openedAt")
    val openedAt: String?,
    @SerializedName("action")
    val action: ApiConversationThreadAction?,
    @SerializedName("bounce")
    val bounce: ApiBounce?,
    @SerializedName("to")
    val to: List<String>?,
    @SerializedName("attachments")
    val attachments: List<ApiAttachment>?,
    @SerializedName("cc")
    val cc: List<String>?,
    @SerializedName("bcc")
    val bcc: List<String>?,
    @SerializedName("customer")
    val customer: ApiConversationThreadCustomer?,
    @SerializedName("aliasUsed")
    val aliasUsed: String?,
    @SerializedName("aliases")
    val aliases: List<String>?,
    @SerializedName("linkedConversationId")
    val linkedConversationId: Long?,
    @SerializedName("fromType")
    val fromType: String,
    @SerializedName("changes")
    val changes: List<ThreadChangeApi>?,
    @SerializedName("rating")
    val rating: ApiRating? = null,
    @SerializedName("scheduled")
    val scheduled: ScheduledApi? = null,
    @SerializedName("customApp")
    val customApp: CustomAppApi
) {
    // Keys that state and creator.type are compared against; any other value matches none of the
    // helpers below.
    companion object {
        const val TYPE_CUSTOMER = "customer"

        const val STATE_REVIEW = "review"
        const val STATE_DRAFT = "draft"
        const val STATE_PUBLISHED = "published"
        const val STATE_BOUNCED = "bounced"
    }

    // The elvis covers two cases: a missing action object, and an action whose type is null. For
    // example, an action of type null yields "no-action".
    fun getActionType() = action?.type ?: ApiConversationThreadAction.NO_ACTION_TYPE

    // Only a non-null list with at least one element counts, so a null list and an empty list both
    // give false.
    val hasAttachments: Boolean
        get() = !(attachments.isNullOrEmpty())

    // A creator type of "Customer" would not match, since the comparison is case-sensitive.
    fun isCreatorACustomer() = creator.type == TYPE_CUSTOMER

    // A null state is neither a draft nor published, so both of these return false for it.
    fun isDraft() = state == STATE_DRAFT

    fun isPublished() = state == STATE_PUBLISHED

    // Both "review" and "bounced" count as bounce states; null and any other value give false.
    val hasBounceState: Boolean
        get() = state == STATE_REVIEW || state == STATE_BOUNCED
}
