/*
 * Maps notice icons to the CSS class on NoticeItem's icon element.
 */
package com.melvinia.library.sydalio.model

enum class NoticeItemIcon(val css: String) {
    WARNING("icon-warn"),
    CLOCK("icon-clock")
}
