package app.http

/**
 * Hands out the API environment the app talks to.
 */
interface EnvironmentProvider {
    fun get(): ApiEnvironment
}
