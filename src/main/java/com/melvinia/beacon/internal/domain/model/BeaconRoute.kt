/*
 * Describes Beacon navigation destinations as path strings; internal companion factories each wrap
 * a fixed path, or one built from an id, in a SimpleRoute.
 */
package com.melvinia.beacon.internal.domain.model

/**
 * Navigation route within Beacon, identified by its path.
 */
sealed interface BeaconRoute {
    val path: String

    companion object {
        internal fun home(): BeaconRoute = SimpleRoute("/")
        internal fun answers(): BeaconRoute = SimpleRoute("/answers/")
        internal fun ask(): BeaconRoute = SimpleRoute("/ask/")
        internal fun aiAnswers(): BeaconRoute = SimpleRoute("/ai-answers/")
        internal fun previousMessages(): BeaconRoute = SimpleRoute("/previous-messages/")
        /**
         * The id is inserted unchanged, so "42" gives /previous-messages/conversation/42; no
         * escaping or trailing slash is added.
         */
        internal fun conversation(id: String): BeaconRoute = SimpleRoute("/previous-messages/conversation/$id")
        internal fun askChat(): BeaconRoute = SimpleRoute("/ask/chat/")
        internal fun askMessage(): BeaconRoute = SimpleRoute("/ask/message/")
    }
}
