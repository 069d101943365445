/*
 * Distinguishes whether an Assignee is a user, a team or unassigned.
 */
package com.melvinia.domain.model.conversation

enum class AssigneeType {
    USER,
    TEAM,
    UNASSIGNED
}
