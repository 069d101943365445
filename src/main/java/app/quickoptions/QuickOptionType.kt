package app.quickoptions

/**
 * The preset times a date-time dialog offers besides a custom date.
 */
enum class QuickOptionType {
    TOMORROW,
    THIS_WEEKEND,
    NEXT_WEEK
}
