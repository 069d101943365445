/*
 * Builds a request body from RealtimeAuthParameters by holding its socket id and channel list as
 * private, read-only fields.
 */
package net.melvinia.android.api.requests.realtime.body

import net.melvinia.android.api.requests.realtime.parameters.RealtimeAuthParameters

class RealtimeAuthBody(parameters: RealtimeAuthParameters) {
    private val socketId = parameters.socketId
    private val channelNames = parameters.channels
}
