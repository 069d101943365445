/*
 * Sealed base for kinds of customer contact info, each subclass having to supply a string value.
 */
package com.melvinia.domain.model

sealed class CustomerContactInfo {
    abstract val value: String
}
