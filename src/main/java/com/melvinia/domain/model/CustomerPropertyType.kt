/*
 * Enumerates the kinds of value a customer property can have, including UNKNOWN.
 */
package com.melvinia.domain.model

enum class CustomerPropertyType {
    BOOL,
    DATE,
    DROPDOWN,
    NUMBER,
    TEXT,
    URL,
    UNKNOWN
}
