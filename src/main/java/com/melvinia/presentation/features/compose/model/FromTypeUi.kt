/*
 * Resolves a from-type by exact, case-sensitive enum name; null, empty or unknown names give
 * FORWARD_MAILBOX.
 */
package com.melvinia.presentation.features.compose.model

enum class FromTypeUi {
    FORWARD_USER, FORWARD_MAILBOX;

    companion object {
        private val DEFAULT_TYPE = FORWARD_MAILBOX
        fun from(name: String? = "") = values().firstOrNull { it.name == name } ?: DEFAULT_TYPE
    }
}
