/*
 * Holds a warning's optional scheduler name, scheduled-for text and whether it falls today, as a
 * parcelable value.
 */
package com.melvinia.presentation.features.compose.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScheduledWarningState(
    val schedulerName: String?,
    val scheduledFor: String,
    val isToday: Boolean
) : Parcelable
