/*
 * Holds one message of a thread as a data class and serves it through ThreadModule, with the
 * ThreadModule accessors returning its own fields and ThreadType.MESSAGE. Its kind and lifecycle
 * arrive as plain strings in messageType and state, and the predicates below compare them against
 * the companion constants. Two derived flags are stored once at construction, while the rest are
 * recomputed on each call.
 */
package com.melvinia.library.sydalio.model

data class MessageItem(
  val threadId: Long,
  val messageType: String,
  val message: String,
  val state: String,
  val status: String,
  val assignee: String,
  val to: List<String?>?,
  val cc: List<String>?,
  val bcc: List<String>?,
  val aliasUsed: String?,
  val date: Long,
  val creator: CreatorItem,
  val editedBy: CreatorItem?,
  val isOpened: Boolean,
  val openedAt: Long,
  val hasPhoto: Boolean,
  val hasAttachments: Boolean,
  val attachments: List<AttachmentItem>,
  val threadAction: ThreadActionItem?,
  val isMostRecentCustomer: Boolean?,
  val linkedConversationId: Long?,
  val bounce: BouncedThreadItem?,
  val ratingButtonHtml: String?,
  val aiGenerated: Boolean,
  val scheduledFor: String?,
  override val source: SourceTypeItem?,
) : ThreadModule {

  /**
   * Stored when the object is built: true only for state "bounced" or "review", so copy() with a
   * new state recomputes it.
   */
  val hasBounceState: Boolean = isBounced() || isReview()

  /**
   * A null threadAction yields null, which never equals the constant, so the flag is false.
   */
  val isFromOriginalAuthor: Boolean =
    threadAction?.type == ACTION_TYPE_ORIGINAL_AUTHOR

  /**
   * Returns this same instance, not a copy, so callers holding a ThreadModule get the full message
   * back.
   */
  override fun data(): MessageItem {
    return this
  }

  override fun assignee(): String {
    return assignee
  }

  override fun status(): String {
    return status
  }

  override fun type(): ThreadType {
    return ThreadType.MESSAGE
  }

  /**
   * A getter, so it is re-evaluated on each read, unlike the stored flags above.
   */
  val isMessage: Boolean
    get() = messageType == CONTENT_TYPE_MESSAGE

  fun isPhone(): Boolean {
    return messageType == CONTENT_TYPE_PHONE
  }

  /**
   * Matches "forwardparent" and "forwardchild" only; the plain "forward" and "forwardDraft" types
   * return false.
   */
  fun isForward(): Boolean {
    return messageType == CONTENT_TYPE_FORWARD_PARENT ||
      messageType == CONTENT_TYPE_FORWARD_CHILD
  }

  fun isHidden(): Boolean {
    return state == CONTENT_STATE_HIDDEN
  }

  fun isPublished(): Boolean {
    return state == CONTENT_STATE_PUBLISHED
  }

  fun isDraft(): Boolean {
    return state == CONTENT_STATE_DRAFT
  }

  fun isReview(): Boolean {
    return state == CONTENT_STATE_REVIEW
  }

  fun isBounced(): Boolean {
    return state == CONTENT_STATE_BOUNCED
  }

  fun isForwardDraft(): Boolean {
    return isForward() && isDraft()
  }

  /**
   * Example: state "hidden" with type "customer" gives true, while state "draft" with type
   * "message" gives false.
   */
  fun isHidable(): Boolean {
    return (isPublished() || isHidden()) && ((isMessage) || messageType == CONTENT_TYPE_CUSTOMER)
  }

  /**
   * Depends only on scheduledFor being present, not on state equalling "scheduled".
   */
  fun isScheduled(): Boolean {
    return scheduledFor != null
  }

  companion object {
    const val CONTENT_STATE_DRAFT = "draft"
    const val CONTENT_STATE_HIDDEN = "hidden"
    const val CONTENT_STATE_PUBLISHED = "published"
    const val CONTENT_STATE_REVIEW = "review"
    const val CONTENT_STATE_REVIEW_TC = "tc"
    const val CONTENT_STATE_SCHEDULED = "scheduled"
    const val CONTENT_STATE_BOUNCED = "bounced"

    const val CONTENT_TYPE_EMAIL_WORKFLOW = "Email"
    const val CONTENT_TYPE_NOTE_WORKFLOW = "Note"
    const val CONTENT_TYPE_FORWARD_WORKFLOW = "Forward"
    const val CONTENT_TYPE_CUSTOMER = "customer"
    const val CONTENT_TYPE_FORWARD = "forward"
    const val CONTENT_TYPE_FORWARD_DRAFT = "forwardDraft"
    const val CONTENT_TYPE_FORWARD_CHILD = "forwardchild"
    const val CONTENT_TYPE_FORWARD_PARENT = "forwardparent"
    const val CONTENT_TYPE_MESSAGE = "message"
    const val CONTENT_TYPE_NOTE = "note"
    const val CONTENT_TYPE_PHONE = "phone"
    const val CONTENT_TYPE_REPLY = "reply"

    const val CONTENT_TYPE_BEACON_CHAT = "beaconchat"
    const val CONTENT_TYPE_LINE_ITEM = "lineitem"
    const val CONTENT_TYPE_SCHEDULED_FORWARD = "scheduledForward"
    const val CONTENT_TYPE_SCHEDULED_REPLY = "scheduledReply"
    const val CONTENT_TYPE_SUPPORT_AGENT_AI = "support-agent-ai"

    /**
     * Private, and read here only by isFromOriginalAuthor.
     */
    private const val ACTION_TYPE_ORIGINAL_AUTHOR = "original-author"
  }
}
