package com.melvinia.beacon.internal.domain.model

/** A rating of an article. */
data class ArticleFeedbackBodyApi(val rating: ArticleFeedbackRatingApi) {
    enum class ArticleFeedbackRatingApi { POSITIVE, NEGATIVE }
}

/** The customer's profile, as identify sends it. */
data class CustomerBody(
    val name: String?,
    val company: String?,
    val jobTitle: String?,
    val avatar: String?,
    val attributes: Map<String, String>,
)

data class CustomerStatusApi(val status: String)

/** A new conversation from the contact form. */
data class ConversationBody(
    val name: String?,
    val subject: String?,
    val text: String,
    val attachments: List<String>,
    val sessionAttributes: Map<String, String>,
)

data class ConversationReplyBody(val text: String, val attachments: List<String>)

/** The customer's previous conversations. */
data class ConversationPreviewsApi(val page: Int, val pages: Int, val count: Int, val items: List<ConversationPreviewApi>)

data class ConversationPreviewApi(val id: String, val subject: String, val preview: String?, val threadCount: Int, val updatedAt: String?)

/** A conversation with its threads, oldest first. */
data class ConversationApi(val id: String, val subject: String, val status: String, val threads: List<ThreadApi>) {
    data class ThreadApi(val id: String, val type: String, val author: String?, val text: String, val createdAt: String?, val attachments: List<ThreadAttachmentApi>)

    data class ThreadAttachmentApi(val id: String, val filename: String, val mimeType: String, val size: Long, val url: String)
}
