/*
 * Signals either an updated SLA target value or its removal.
 */
package com.melvinia.domain.realtime.model

import a8.b_2

sealed class SlaRealtimeEvent : RealtimeEvent {
    data class Updated(val slaTarget: b_2) : SlaRealtimeEvent()
    data object Removed : SlaRealtimeEvent()
}
