package app.http

/**
 * Builds the Retrofit service for a REST interface.
 */
interface RestApiFactory {
    fun <T> create(restApi: Class<*>): T
}
