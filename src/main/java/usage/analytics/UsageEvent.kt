/*
 * Names a usage event and its parameter map, and offers fixed, shared instances through companion
 * factory functions. Because this is a data class, two events with the same name and params are
 * equal, so a shared instance and a fresh copy compare alike.
 */
package usage.analytics

/**
 * Represents an event that should be tracked by [AnalyticsTracker].
 */
data class UsageEvent(
    val name: String,
    val params: Map<String, Any> = emptyMap()
) {
    /**
     * The factories read the private vals only after the companion has finished initializing, so
     * it is fine that the vals are declared below them.
     */
    companion object {
        /**
         * Each factory returns the same instance on every call rather than building a new one.
         */
        fun convoSwipe(): UsageEvent = CONVO_SWIPE
        fun contactUs(): UsageEvent = CONTACT_US

        fun shortcutNewConvo(): UsageEvent = SHORTCUT_NEW_CONVO

        fun shortcutLastMailbox(): UsageEvent = SHORTCUT_LAST_MAILBOX

        fun shortcutSearch(): UsageEvent = SHORTCUT_SEARCH

        fun copyEmailPressed(): UsageEvent = COPY_EMAIL_PRESSED

        fun openConvoFromPreviewPressed(): UsageEvent = OPEN_CONVO_FROM_PREVIEW_PRESSED

        fun openNotification(): UsageEvent = OPEN_NOTIFICATION
        fun pushRegister(): UsageEvent = PUSH_REGISTER
        fun optOut(): UsageEvent = OPT_OUT
        fun optIn(): UsageEvent = OPT_IN

        fun help(): UsageEvent = HELP
        fun unableToLoadConvoFromNotification(): UsageEvent =
            UNABLE_TO_LOAD_CONVO_FROM_NOTIFICATION

        /**
         * Events built without params get the empty-map default; for example, SEND_REPLY has the
         * name SEND_REPLY and params {}.
         */
        private val SEND_REPLY = UsageEvent(name = "SEND_REPLY")
        private val ADD_NOTE = UsageEvent(name = "ADD_NOTE")
        private val CONVO_SWIPE = UsageEvent(name = "CONVO_SWIPE")
        private val CREATE_CONVO = UsageEvent(name = "CREATE_CONVO")
        private val ASSIGN_CONVO = UsageEvent(name = "ASSIGN_CONVO")
        private val CHANGE_CONVO_STATUS = UsageEvent(name = "CHANGE_CONVO_STATUS")
        private val PUSH_REGISTER = UsageEvent(name = "PUSH_REGISTER")
        private val OPEN_NOTIFICATION = UsageEvent(name = "OPEN_NOTIFICATION")
        private val SAVED_REPLY = UsageEvent(name = "SAVED_REPLY")
        private val ADD_ATTACHMENT = UsageEvent(name = "ADD_ATTACHMENT")
        private val CONTACT_US = UsageEvent(name = "CONTACT_US")
        private val OPT_OUT = UsageEvent(name = "OPT_OUT")
        private val OPT_IN = UsageEvent(name = "OPT_IN")
        private val UNABLE_TO_LOAD_CONVO_FROM_NOTIFICATION =
            UsageEvent(name = "UNABLE_TO_LOAD_CONVO_FROM_NOTIFICATION")
        private val FORWARD_CONVO = UsageEvent(name = "FORWARD_CONVO")
        private val HELP = UsageEvent(name = "HELP")
        /**
         * The three shortcut events share the name SHORTCUT and differ only in the src param:
         * newConvo, lastMailbox or search.
         */
        private val SHORTCUT_NEW_CONVO = UsageEvent(
            name = "SHORTCUT",
            params = mapOf("src" to "newConvo")
        )
        private val SHORTCUT_LAST_MAILBOX = UsageEvent(
            name = "SHORTCUT",
            params = mapOf("src" to "lastMailbox")
        )
        private val SHORTCUT_SEARCH = UsageEvent(
            name = "SHORTCUT",
            params = mapOf("src" to "search")
        )
        /**
         * This is the only event with a param besides the shortcut events, and its param is fixed
         * at src=convo.
         */
        private val COPY_EMAIL_PRESSED = UsageEvent(
            name = "COPY_EMAIL_PRESSED",
            params = mapOf("src" to "convo")
        )
        private val OPEN_CONVO_FROM_PREVIEW_PRESSED = UsageEvent(
            name = "OPEN_CONVO_FROM_PREVIEW_PRESSED"
        )
    }
}
