package net.melvinia.android.api.responses.conversations

import o2.c_2

/**
 * Both parts are non-nullable, unlike the all-nullable fields of ApiAttachment.
 */
data class ApiConversation(
    @c_2("details") val details: ApiConversationDetails,
    @c_2("threads") val threads: ApiConversationThreads
)
