package app.tracking

/**
 * A destination for identified users and named events with their payload.
 */
interface Tracker {
    fun identify(userInfo: UserInfo2)

    fun track(eventName: String, params: Map<String, Any?> = emptyMap())
}
