/*
 * Maps a build flavor name to the API and web hosts the app talks to. The three fixed environments
 * are singletons. The local one is a data class that carries the supplied API URL, while its web
 * host stays on staging. fromFlavor is the only factory and throws on bad input instead of falling
 * back.
 */
package app.http

import java.io.Serializable
import java.util.Locale

/**
 * Hosts of one API environment. Serializable, so the debug screen can send one in a config update.
 */
interface ApiEnvironment : Serializable {
    /**
     * Base URL for REST calls; for Local it is the supplied localBaseUrl as given.
     */
    val apiUrl: String
    val webUrl: String

    /** The web app's address, which conversation links are built on. */
    fun baseUrl(): String = webUrl
}

sealed class BaseApiEnvironment(
    override val apiUrl: String,
    override val webUrl: String
) : ApiEnvironment {

    data object Production : BaseApiEnvironment(
        apiUrl = "https://api.prod-service.example",
        webUrl = "https://web.prod-service.example"
    )

    data object NonProd : BaseApiEnvironment(
        apiUrl = "https://api.staging-service.example",
        webUrl = "https://web.staging-service.example/"
    )

    /**
     * Uses the same hosts as NonProd, but as its own object it compares unequal to NonProd, so
     * code can still branch on it.
     */
    data object Mock : BaseApiEnvironment(
        apiUrl = "https://api.staging-service.example",
        webUrl = "https://web.staging-service.example/"
    )

    data class Local(val localBaseUrl: String) : BaseApiEnvironment(
        apiUrl = localBaseUrl,
        webUrl = "https://web.staging-service.example/"
    )

    companion object {
        fun fromFlavor(
            flavor: String,
            localBaseUrl: String
        ): ApiEnvironment {
            // Locale.US keeps case folding independent of the device locale, so "Mock" and "MOCK"
            // both reach the mock branch.
            val apiEnvironment = when (flavor.lowercase(Locale.US)) {
                "production" -> Production
                "nonprod" -> NonProd
                "mock" -> Mock
                "local" -> when {
                    // An empty or whitespace-only value is rejected, so Local never carries a
                    // blank API URL.
                    localBaseUrl.isBlank() -> {
                        throw IllegalArgumentException(
                            "\"LOCAL_BASE_URL\" i.e http://192.168.1.36:8080 required for " +
                                "localDebug build variant.Please, make sure that you've added " +
                                "that field to your ~/.gradle/gradle.properties or local.properties file."
                        )
                    }
                    else -> Local(localBaseUrl)
                }
                else -> throw IllegalArgumentException("Unknown flavor \"$flavor\"!")
            }
            return apiEnvironment
        }
    }
}
