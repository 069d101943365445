/*
 * Lists whether a conversation is still active or has expired.
 */
package com.melvinia.library.sydalio.model

enum class ExpirationStatusItem {
    ACTIVE,
    EXPIRED
}
