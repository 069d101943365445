/*
 * Two values, FOLLOWING and NOT_FOLLOWING, for a follow state.
 */
package net.melvinia.android.domain.conversations.model

enum class FollowStatus {
    FOLLOWING,
    NOT_FOLLOWING
}
