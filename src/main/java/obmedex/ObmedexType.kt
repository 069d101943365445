package obmedex

/**
 * What the date-time dialog sets: a conversation's snooze or a reply's send-later time.
 */
enum class ObmedexType {
    SNOOZE,
    SEND_LATER
}
