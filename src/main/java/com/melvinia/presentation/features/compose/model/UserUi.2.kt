package com.melvinia.presentation.features.compose.model

import com.melvinia.domain.model.session.User

/**
 * Anyone always sorts first, then the current user, then everyone else by name, ignoring case.
 */
fun List<UserUi>.sort(): List<UserUi> {
    val anyone = User.Anyone

    return sortedWith(
        Comparator { user1: UserUi, user2: UserUi ->
            when {
                user1.id == anyone.id -> -1
                user2.id == anyone.id -> 1
                user1.isCurrentUser -> -1
                user2.isCurrentUser -> 1
                else -> user1.name.compareTo(user2.name, true)
            }
        }
    )
}
