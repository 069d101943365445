/*
 * Renders a notice banner as an HTML string: the type gives the div its CSS class, the optional
 * icon adds an <i> element, and the optional action adds either an onclick on the whole div or a
 * bold link after the message.
 */
package com.melvinia.library.sydalio.model

data class NoticeItem(
    val type: NoticeItemType,
    val message: String,
    val postActionMessage: String? = null,
    val action: NoticeItemAction? = null,
    val icon: NoticeItemIcon? = null
) {
    /**
     * Each action subtype produces markup here or in getBannerAction, never both, so a notice gets
     * a link or a clickable banner but not the two together.
     */
    private fun getActionHtml(): String {
        return action?.let { action ->
            when (action) {
                is NoticeItemAction.ClickableTextAction -> {
                    " <b><a onclick='${action.jsFunction}'>${action.text}</a></b>"
                }
                is NoticeItemAction.WholeNoticeClickableAction -> {
                    "" // This type doesn't show text action
                }
            }
        }.orEmpty()
    }

    private fun getBannerAction(): String {
        return action?.let { action ->
            when (action) {
                is NoticeItemAction.WholeNoticeClickableAction -> {
                    " onclick='${action.jsFunction}'"
                }
                is NoticeItemAction.ClickableTextAction -> {
                    "" // This type doesn't make the notice banner clickable
                }
            }
        }.orEmpty()
    }

    private fun getIconHtml(): String {
        return icon?.let {
            "<i class='hs-icon notice-icon ${it.css}'></i>"
        }.orEmpty()
    }

    /**
     * When icon is null its line is blank, and the multiline regex run after trimIndent drops such
     * lines, so the result holds no empty lines; postActionMessage is added after a space only
     * when it is not null.
     */
    fun html(): String =
        """
        <div class='${type.css}'${getBannerAction()}>
            ${getIconHtml()}
            <p>$message${getActionHtml()}${postActionMessage?.let { " $it" }.orEmpty()}</p>
        </div>
        """.trimIndent().replace(Regex("(?m)^[ \\t]*\\r?\\n"), "")
}
