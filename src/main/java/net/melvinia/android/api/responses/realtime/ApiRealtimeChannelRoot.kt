/*
 * Channels built by RealtimeDeserializer, which always passes a list, possibly empty.
 */
package net.melvinia.android.api.responses.realtime

class ApiRealtimeChannelRoot(val channels: List<ApiRealtimeChannel>?)
