/*
 * Sealed root that lets consumers match exhaustively over presence, SLA and thread events.
 */
package com.melvinia.domain.realtime.model

sealed interface RealtimeEvent
