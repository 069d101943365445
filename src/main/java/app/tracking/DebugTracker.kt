/*
 * Tracker that only writes each identify and track call to the debug log.
 */
package app.tracking

import app.logging.GlobalLogger

class DebugTracker : Tracker {
    override fun identify(userInfo: UserInfo2) {
        GlobalLogger.debug("Identify –> userInfo: $userInfo")
    }

    override fun track(eventName: String, payload: Map<String, Any?>) {
        GlobalLogger.debug("Track    –> eventName: $eventName | ${payload.describe()}")
    }

    /**
     * An empty map prints as "No payload"; any other map uses its own toString.
     */
    private fun Map<String, Any?>.describe(): String {
        return if (isEmpty()) {
            "No payload"
        } else {
            "payload: $this"
        }
    }
}
