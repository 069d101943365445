/*
 * Thread change kinds keyed by wire string; ThreadChangeApi.type matches against value and uses
 * NONE as fallback.
 */
package com.melvinia.api.model.response.conversation.thread

import com.melvinia.api.model.util.EnumApi

enum class ThreadChangeTypeApi(
    override val value: String,
    override var originalValue: Any = value,
) : EnumApi<String> {
    NONE("none"),
    HIDE("hide"),
    EDIT("edit"),
    NEWCONVO_OLDTHREAD("newconvo-oldthread"),
    NEWCONVO_NEWTHREAD("newconvo-newthread"),
    /**
     * The two LOCKED entries use "convolock-" strings, so lookup must go by value, not by constant
     * name.
     */
    NEWCONVO_OLDTHREAD_LOCKED("convolock-oldthread"),
    NEWCONVO_NEWTHREAD_LOCKED("convolock-newthread"),
    EDITED_SUPPORT_AGENT_AI_DRAFT("edited-support-agent-ai-draft"),
}
