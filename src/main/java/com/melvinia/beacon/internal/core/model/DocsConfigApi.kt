/*
 * Moshi-mapped docs settings, where the first listed domain becomes the base docs URL.
 */
package com.melvinia.beacon.internal.core.model

import com.squareup.moshi.Json

internal data class DocsConfigApi(
    // Beacon config
    @Json(name = "siteVisible") val siteVisible: Boolean = false,
    @Json(name = "domains") val domains: List<String> = emptyList()
) {
    /**
     * Set once at construction and null when domains is empty.
     */
    val baseDocsUrl: String? = domains.firstOrNull()
}
