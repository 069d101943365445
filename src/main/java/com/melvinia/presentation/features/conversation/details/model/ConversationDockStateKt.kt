/*
 * Builds one spoken description of a conversation dock for accessibility. It joins the customer,
 * title, SLA goal, status, assignment and banners into one formatted string resource.
 */
@file:JvmName("ConversationDockStateKt")

package com.melvinia.presentation.features.conversation.details.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import java.time.Instant
import net.melvinia.android.R

@Composable
fun ConversationDockState.accessibilityText(): String {
    // The text starts with ". " so the banners follow the preceding sentence, and it is empty when
    // there are none.
    val banners = if (banners.isEmpty()) {
        ""
    } else {
        // Each banner message ends without its own trailing dots so the separator reads cleanly
        ". " + banners.joinToString(". ") {
            it.message.text.trim().trimEnd('.')
        }
    }

    val assignedTo = if (assignee.f()) {
        stringResource(id = R.string.unassigned)
    } else {
        stringResource(id = R.string.assigned_to_user, assignee.c())
    }

    // This stays empty when there is no SLA target or no most urgent goal; otherwise it gets a
    // leading space and a trailing period.
    val goal = slaTarget?.let {
        // One instant serves both choosing the goal and computing its state, so the two agree.
        val now = Instant.now()
        it.mostUrgentGoal(now)?.let {
            val slaState = it.computeState(now)
            " ${stringResource(slaState.contentDescriptionRes)}."
        }
    } ?: ""

    // Argument order must match the placeholders in collapsed_dock_accessibility.
    return stringResource(
        id = R.string.collapsed_dock_accessibility,
        customer.displayName,
        title,
        goal,
        stringResource(id = status.type.stringRes),
        assignedTo,
        banners,
    )
}
