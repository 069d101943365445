package com.melvinia.beacon.internal.data.remote.chat

/** Where a chat event stands: received from the API, only on this device, or failed to send. */
enum class ChatEventStatus { RECEIVED, LOCAL_ONLY, FAILED }
