package app.deeplink

/**
 * The deep link landing screen as its presenter drives it.
 */
interface ConversationView {
    fun showMissingConversationError()

    fun showError(message: String)

    fun showOfflineError()

    fun showPermissionError()

    fun close()
}
