/*
 * Notice actions, each naming the JavaScript run on click; ClickableTextAction also carries link
 * text.
 */
package com.melvinia.library.sydalio.model

sealed class NoticeItemAction {
    abstract val jsFunction: String

    data class ClickableTextAction(
        val text: String,
        override val jsFunction: String
    ) : NoticeItemAction()

    data class WholeNoticeClickableAction(
        override val jsFunction: String
    ) : NoticeItemAction()
}
