package com.melvinia.library.sydalio.model

/**
 * Optional fields default to an active conversation, threads in normal order and no snooze status.
 */
data class ConversationItem(
    val number: Int,
    val status: String,
    val subject: String,
    val primaryCustomerId: Long,
    val hasAnyCustomerEmails: Boolean,
    val sourceType: SourceTypeItem?,
    val tags: List<TagItem>,
    val customFields: List<CustomFieldItem>,
    val expirationStatus: ExpirationStatusItem = ExpirationStatusItem.ACTIVE,
    val reversedThreads: Boolean = false,
    val snoozeStatusItem: SnoozeStatusItem? = null
) {

    /**
     * Only an explicit EXPIRED status shows the notice, so the default ACTIVE keeps it hidden.
     */
    fun shouldShowExpiredConversationNotice(): Boolean {
        return expirationStatus == ExpirationStatusItem.EXPIRED
    }

    // A missing email notice is only shown when no customer email has been provided and the source is neither social nor AI answers
    fun shouldShowMissingEmailNotice() = !hasAnyCustomerEmails && !sourceType.isSocial() &&
            sourceType != SourceTypeItem.AI_ANSWERS
}
