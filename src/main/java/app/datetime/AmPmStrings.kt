package app.datetime

/**
 * AM/PM label strings used when formatting times.
 */
data class AmPmStrings(val am: String = "am", val pm: String = "pm")
