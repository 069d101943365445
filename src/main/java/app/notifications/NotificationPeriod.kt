package app.notifications

/**
 * The section of the notification centre a notification is listed under, by its age.
 */
enum class NotificationPeriod {
    TODAY,
    LAST_7_DAYS,
    EARLIER
}
