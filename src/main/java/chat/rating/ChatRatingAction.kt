/*
 * Actions fed to the chat rating flow: choosing a rating by id, picking a feedback sentiment,
 * expanding or collapsing feedback, submitting or skipping, closing, and text edits for the
 * character count.
 */
package chat.rating

sealed class ChatRatingAction {
    data class Rate(val ratingId: Int) : ChatRatingAction()
    object PositiveFeedback : ChatRatingAction()
    object NeutralFeedback : ChatRatingAction()
    object NegativeFeedback : ChatRatingAction()
    object CollapseFeedback : ChatRatingAction()
    object ExpandFeedback : ChatRatingAction()
    object SkipRating : ChatRatingAction()
    data class SubmitFeedback(val text: String?) : ChatRatingAction()
    object Finish : ChatRatingAction()
    object Close : ChatRatingAction()
    object Skipped : ChatRatingAction()
    data class CharacterCountChanged(val text: String?) : ChatRatingAction()
}
