/*
 * Maps each thread type constant to its lowercase wire string; originalValue starts equal to it.
 */
package com.melvinia.api.model.response.conversation.thread

import com.melvinia.api.model.util.EnumApi

enum class ThreadTypeApi(
    override val value: String,
    override var originalValue: Any = value
) : EnumApi<String> {
    NOTE("note"),
    MESSAGE("message"),
    CUSTOMER("customer"),
    FORWARD("forward"),
    /**
     * Multi-word wire strings drop the underscore, for example forwardparent.
     */
    FORWARD_PARENT("forwardparent"),
    FORWARD_CHILD("forwardchild"),
    CHAT("chat"),
    PHONE("phone"),
    BEACON_CHAT("beaconchat"),
    LINE_ITEM("lineitem"),
    UNKNOWN("unknown")
}
