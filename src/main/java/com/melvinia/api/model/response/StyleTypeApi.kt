/*
 * Pairs the two style constants with their lowercase string values.
 */
package com.melvinia.api.model.response

enum class StyleTypeApi(val value: String) {
    DEFAULT("default"),
    DARK("dark")
}
