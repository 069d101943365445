/*
 * Parcelable state of the chat rating; its defaults describe a fresh screen with nothing rated, no
 * sentiment or feedback, characterCount 500 and within the limit.
 */
package chat.rating

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import model.RatingPhase

@Parcelize
data class ChatRatingState(
    val phase: RatingPhase = RatingPhase.IDLE,
    val ratingId: Int? = null,
    val sentiment: FeedbackSentiment? = null,
    val feedback: String? = null,
    val characterCount: Int = 500,
    val nearLimit: Boolean = false,
    val withinLimit: Boolean = true
) : Parcelable {
    /** The rating was sent. */
    val isRated: Boolean
        get() = phase == RatingPhase.RATING_SENT

    /**
     * Held in sentiment; null until one is picked.
     */
    enum class FeedbackSentiment { POSITIVE, NEUTRAL, NEGATIVE }
}
