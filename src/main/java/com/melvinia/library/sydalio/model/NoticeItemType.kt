/*
 * Maps each notice type to the CSS class of NoticeItem's div.
 */
package com.melvinia.library.sydalio.model

enum class NoticeItemType(val css: String) {
    INFO("ticket-info"),
    WARNING("ticket-warning"),
    ERROR("ticket-error"),
    SNOOZED("ticket-snoozed")
}
