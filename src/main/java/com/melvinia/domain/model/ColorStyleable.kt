/*
 * Styleable value holding a single fill string and nothing else.
 */
package com.melvinia.domain.model

data class ColorStyleable(
    val fill: String
) : Styleable
