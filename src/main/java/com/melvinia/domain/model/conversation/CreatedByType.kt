/*
 * Classifies a creator as a user, a customer, or unknown.
 */
package com.melvinia.domain.model.conversation

enum class CreatedByType {
    USER,
    CUSTOMER,
    UNKNOWN
}
