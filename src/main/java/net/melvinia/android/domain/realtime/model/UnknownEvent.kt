/*
 * Parcelable singleton event kind with no data, implementing the sealed interface directly.
 */
package net.melvinia.android.domain.realtime.model

import kotlinx.parcelize.Parcelize

@Parcelize
data object UnknownEvent : RealtimeEventType
