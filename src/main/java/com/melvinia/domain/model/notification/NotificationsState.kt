/*
 * Three-valued notification setting, where NOT_SET is kept distinct from both ENABLED and
 * DISABLED.
 */
package com.melvinia.domain.model.notification

enum class NotificationsState {
    ENABLED, DISABLED, NOT_SET
}
