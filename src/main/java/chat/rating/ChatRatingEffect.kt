package chat.rating

sealed class ChatRatingEffect {
    data class Outcome(val value: RatingOutcome) : ChatRatingEffect()
    object Dismiss : ChatRatingEffect()
    object ShowFeedback : ChatRatingEffect()
}

/** How the rating ended: sent, or skipped. */
enum class RatingOutcome { Sent, Skipped }
