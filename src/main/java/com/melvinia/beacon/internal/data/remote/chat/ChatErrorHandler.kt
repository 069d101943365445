package com.melvinia.beacon.internal.data.remote.chat

import retrofit2.HttpException

/** Tells a chat the API no longer has (404) from errors worth another try. */
internal class ChatErrorHandler {
    fun handleChatMissingOrIgnore(throwable: Throwable): Boolean = throwable is HttpException && throwable.code() == 404
}
