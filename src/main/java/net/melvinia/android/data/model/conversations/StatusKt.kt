/*
 * Converts between Status and the presentation StatusUi, one function for each direction; OPEN
 * pairs with ACTIVE and the other names pair directly.
 */
@file:JvmName("StatusKt")

package net.melvinia.android.data.model.conversations

import com.melvinia.presentation.model.StatusUi

/**
 * Only the entry equal to selectedStatus is marked selected; with the null default, no entry is
 * selected.
 */
fun List<Status>.toStatusUi(selectedStatus: Status? = null): List<StatusUi> =
    this.map { status -> status.toStatusUi().copy(isSelected = status == selectedStatus) }

fun Status.toStatusUi(): StatusUi = when (this) {
    Status.OPEN -> StatusUi(StatusUi.Type.ACTIVE)
    Status.PENDING -> StatusUi(StatusUi.Type.PENDING)
    Status.CLOSED -> StatusUi(StatusUi.Type.CLOSED)
    Status.SPAM -> StatusUi(StatusUi.Type.SPAM)
}

fun StatusUi.toLegacyStatus(): Status = when (type) {
    StatusUi.Type.ACTIVE -> Status.OPEN
    StatusUi.Type.PENDING -> Status.PENDING
    StatusUi.Type.CLOSED -> Status.CLOSED
    StatusUi.Type.SPAM -> Status.SPAM
}
