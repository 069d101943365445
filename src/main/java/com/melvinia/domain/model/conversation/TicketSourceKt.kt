/*
 * Classifies source types; only the Messenger and Instagram channel values count as social.
 */
@file:JvmName("TicketSourceKt")

package com.melvinia.domain.model.conversation

fun TicketSourceType.isSocialChannel() =
    this == TicketSourceType.CHANNELS_MESSENGER || this == TicketSourceType.CHANNELS_INSTAGRAM
