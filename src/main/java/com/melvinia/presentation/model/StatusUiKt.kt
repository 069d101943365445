/*
 * Maps each StatusUi type one-to-one to the domain TicketStatus; the when is exhaustive, so a new
 * Type breaks compilation until it is mapped here.
 */
@file:JvmName("StatusUiKt")

package com.melvinia.presentation.model

import com.melvinia.domain.model.conversation.TicketStatus

fun StatusUi.toTicketStatus(): TicketStatus = when (type) {
    StatusUi.Type.ACTIVE -> TicketStatus.ACTIVE
    StatusUi.Type.PENDING -> TicketStatus.PENDING
    StatusUi.Type.CLOSED -> TicketStatus.CLOSED
    StatusUi.Type.SPAM -> TicketStatus.SPAM
}
