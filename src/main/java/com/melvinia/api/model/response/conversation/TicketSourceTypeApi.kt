/*
 * String codes for where a ticket came from, matched case-insensitively by
 * TicketSourceApi.getType, with UNKNOWN as the fallback.
 */
package com.melvinia.api.model.response.conversation

import com.melvinia.api.model.util.EnumApi

enum class TicketSourceTypeApi(override val value: String, override var originalValue: Any = value) : EnumApi<String> {
    EMAIL("email"),
    WEB_APP("web"),
    NOTIFICATION("notification"),
    EMAIL_FORWARD("emailfwd"),
    API("api"),
    CHAT("chat"),
    WORKFLOW("workflows"),
    DOCS_APP("docs"),
    ZENDESK_IMPORT("zendesk-import"),
    CSV_IMPORT("csv-import"),
    USERVOICE_IMPORT("uservoice-import"),
    DESK_IMPORT("desk-import"),
    BEACON("beacon"),
    SUPPORT_KIT("support-kit"),

    /**
     * COREAPI_UI reuses "web" and COREAPI_API reuses "api"; getType stops at the earlier WEB_APP
     * and API, so it never returns these two.
     */
    COREAPI_UI("web"),
    COREAPI_MOBILE("mobile"),
    COREAPI_API("api"),
    COREAPI_WORKFLOW("coreapi-workflow"),
    JIRA_APP("jira-app"),
    MANUAL_WORKFLOW("manual-workflow"),

    BEACON2("beacon-v2"),
    COREAPI_CONSUMER("consumer"),
    CHANNEL_REPLY("channel-reply"),
    HEYMARKET("heymarket"),
    INTERNAL("internal"),
    CHANNELS_MESSENGER("channels-messenger"),
    CHANNELS_INSTAGRAM("channels-instagram"),
    SUPPORT_AGENT_AI("support-agent-ai"),
    AI_ANSWERS("ai-answers"),
    /**
     * The literal string "unknown" matches this constant directly, with no debug log.
     */
    UNKNOWN("unknown")
}
