/*
 * Closed set of three hold causes; any exhaustive when over it must handle each constant.
 */
package com.melvinia.domain.model.conversation.thread

enum class HoldReason { RECIPIENT_ACCESS, PORTAL_UNAVAILABLE, UNKNOWN }
