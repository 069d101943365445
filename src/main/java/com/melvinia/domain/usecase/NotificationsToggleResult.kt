/*
 * Result with two cases, Enabled and Disabled, each setting the shared abstract hasChanged flag.
 */
package com.melvinia.domain.usecase

sealed class NotificationsToggleResult {
    data class Enabled(override val hasChanged: Boolean) : NotificationsToggleResult()
    data class Disabled(override val hasChanged: Boolean) : NotificationsToggleResult()

    abstract val hasChanged: Boolean
}
