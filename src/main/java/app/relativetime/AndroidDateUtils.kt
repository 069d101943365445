package app.relativetime

/**
 * Formats thread timestamps (epoch millis) in a given time zone id for the rendered conversation.
 */
interface AndroidDateUtils {
    fun formatRelative(timestamp: Long, is24HourFormat: Boolean, timezone: String): String

    fun formatInZone(timestamp: Long, timezone: String): String
}
