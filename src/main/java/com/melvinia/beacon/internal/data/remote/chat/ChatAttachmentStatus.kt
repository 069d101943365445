package com.melvinia.beacon.internal.data.remote.chat

/** A chat attachment's download on this device. */
enum class ChatAttachmentStatus { Downloading, Failed, Finished }
