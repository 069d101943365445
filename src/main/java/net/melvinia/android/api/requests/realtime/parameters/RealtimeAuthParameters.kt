/*
 * Value object holding a socket id and a list of channel names.
 */
package net.melvinia.android.api.requests.realtime.parameters

data class RealtimeAuthParameters(val socketId: String, val channels: List<String>)
