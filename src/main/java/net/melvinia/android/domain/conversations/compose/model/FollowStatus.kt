/*
 * Two-state value for following or not following, with no other states.
 */
package net.melvinia.android.domain.conversations.compose.model

enum class FollowStatus {
    FOLLOWING, NOT_FOLLOWING
}
