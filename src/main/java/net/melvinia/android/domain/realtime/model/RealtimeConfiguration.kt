/*
 * Pusher key and cluster strings, held as given without checks.
 */
package net.melvinia.android.domain.realtime.model

class RealtimeConfiguration(
        val pusherKey: String,
        val pusherCluster: String
)
