/*
 * User roles; only OWNER reports isOwner as true.
 */
package com.melvinia.domain.model.session

enum class UserRole {
    USER,
    ADMIN,
    OWNER,
    LIGHT_USER;

    val isOwner: Boolean
        get() = this == OWNER
}
