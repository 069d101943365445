package com.melvinia.beacon.internal.data.remote.chat

/** A chat event's kind; the names are the API's and the stored rows' text. */
enum class ChatEventType { message, attachment, isTypingMessage, lineItem, unfurledMedia }
