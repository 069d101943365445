/*
 * Five actions a realtime session can take, from folder subscription to disconnect.
 */
package net.melvinia.android.domain.realtime.model

enum class RealtimeAction {
    SUBSCRIBE_TO_FOLDER, VIEW_CONVERSATION, REPLY_CONVERSATION, LEAVING_EVENT, DISCONNECT
}
