/*
 * A Parcelable contract for types that carry a DateTimeDialogState.
 */
package com.melvinia.presentation.hsds.components.dialog.datetime

import android.os.Parcelable

interface ExtendedDateTimeDialogState : Parcelable {
    val dateTimeDialogState: DateTimeDialogState
}
