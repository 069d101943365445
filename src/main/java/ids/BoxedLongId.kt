package ids

/**
 * A server id (notification, view, chat) kept as its own type so it is not mixed up with other
 * ids. The API sends these ids as strings.
 */
data class BoxedLongId(val value: String)
