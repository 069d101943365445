/*
 * Parcelable SLA event kinds, either Updated or Removed, each a singleton with no data.
 */
package net.melvinia.android.domain.realtime.model

import kotlinx.parcelize.Parcelize

sealed class RealtimeSlaEventType : RealtimeEventType {
    @Parcelize
    data object Updated : RealtimeSlaEventType()
    @Parcelize
    data object Removed : RealtimeSlaEventType()
}
