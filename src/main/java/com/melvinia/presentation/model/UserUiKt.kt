/*
 * Orders users for display: the Anyone user first, then the current user, then the rest by name,
 * ignoring case.
 */
package com.melvinia.presentation.model

import com.melvinia.domain.model.session.User

fun List<UserUi>.sort(): List<UserUi> = sortedWith { one, two ->
    when {
        one.id == User.Anyone.id -> -1
        two.id == User.Anyone.id -> 1
        one.isCurrentUser -> -1
        two.isCurrentUser -> 1
        else -> one.name.compareTo(two.name, ignoreCase = true)
    }
}
