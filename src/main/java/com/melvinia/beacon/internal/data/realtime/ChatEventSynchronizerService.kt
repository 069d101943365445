/*
 * Couples periodic message-count polling to the Pusher connection: start begins polling, where
 * each successful check asks Pusher to refresh if needed, then connects. stop disconnects first
 * and then ends polling.
 */
package com.melvinia.beacon.internal.data.realtime

import com.melvinia.beacon.internal.data.realtime.pusher.PusherService

internal class ChatEventSynchronizerService(
    private val messageCountChecker: MessageCountChecker,
    private val pusherService: PusherService
) {
    fun start() {
        messageCountChecker.start {
            pusherService.refreshConnectionIfNeeded()
        }
        pusherService.connect()
    }

    fun stop() {
        pusherService.disconnect()
        messageCountChecker.stop()
    }
}
