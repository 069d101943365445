/*
 * Converts between the domain TicketStatus and the UI StatusUi, one value or a whole list at a
 * time.
 */
@file:JvmName("StatusUiKt")

package com.melvinia.presentation.features.compose.model

import com.melvinia.domain.model.conversation.TicketStatus

fun TicketStatus.toStatusUi(): StatusUi {
    return when (this) {
        TicketStatus.ACTIVE -> StatusUi.ACTIVE
        TicketStatus.CLOSED -> StatusUi.CLOSED
        TicketStatus.PENDING -> StatusUi.PENDING
        TicketStatus.SPAM -> StatusUi.SPAM
        // NONE has no UI counterpart and is shown as CLOSED, so converting NONE to StatusUi and
        // back gives CLOSED.
        TicketStatus.NONE -> StatusUi.CLOSED
    }
}

fun StatusUi.toTicketStatus(): TicketStatus {
    // Covers every StatusUi subclass without an else branch, so a new subclass must be added here
    // for this to keep compiling.
    return when (this) {
        StatusUi.ACTIVE -> TicketStatus.ACTIVE
        StatusUi.CLOSED -> TicketStatus.CLOSED
        StatusUi.PENDING -> TicketStatus.PENDING
        StatusUi.SPAM -> TicketStatus.SPAM
    }
}

fun List<TicketStatus>.toStatusUi(): List<StatusUi> = map { it.toStatusUi() }
