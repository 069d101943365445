package app.data

/**
 * The user's country code (ISO 3166 alpha-2), or "" when unknown.
 */
interface CountryProvider {
    fun getCountry(): String
}
