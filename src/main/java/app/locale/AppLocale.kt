package app.locale

/**
 * A language and country pair, as the date formatters take them.
 */
data class AppLocale(
    val language: String,
    val country: String
)
