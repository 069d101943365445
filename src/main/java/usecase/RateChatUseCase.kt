package usecase

import com.melvinia.beacon.internal.data.remote.chat.ChatApiClient

/** Sends the customer's rating of the ended chat, with the feedback typed, to the chat API. */
class RateChatUseCase(private val apiClient: ChatApiClient) {
    enum class Sentiment { POSITIVE, NEUTRAL, NEGATIVE }

    suspend fun rate(sentiment: Sentiment, feedback: String?) = apiClient.rateChat(sentiment.name.lowercase(), feedback)
}
