/*
 * Lists the origins a ticket can have, including mail, import, API, channel and AI-related kinds.
 */
package com.melvinia.domain.model.conversation

enum class TicketSourceType {

    EMAIL,
    WEB_APP,
    NOTIFICATION,
    EMAIL_FORWARD,
    API,
    CHAT,
    WORKFLOW,
    DOCS_APP,
    ZENDESK_IMPORT,
    CSV_IMPORT,
    USERVOICE_IMPORT,
    DESK_IMPORT,
    BEACON,
    SUPPORT_KIT,
    COREAPI_UI,
    COREAPI_MOBILE,
    COREAPI_API,
    COREAPI_WORKFLOW,
    JIRA_APP,
    MANUAL_WORKFLOW,
    BEACON2,
    COREAPI_CONSUMER,
    CHANNEL_REPLY,
    HEYMARKET,
    INTERNAL,
    /**
     * Only these two values make isSocialChannel return true, so a new social type must be added
     * there too.
     */
    CHANNELS_MESSENGER,
    CHANNELS_INSTAGRAM,
    SUPPORT_AGENT_AI,
    AI_ANSWERS,
    UNKNOWN
}
