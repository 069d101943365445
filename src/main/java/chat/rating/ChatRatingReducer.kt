/*
 * Runs the chat-rating screen as an MVI reducer. Most actions copy the previous state with a new
 * phase, sentiment or character counters. The rest send one-off effects to the view, such as an
 * outcome that depends on the phase. Submitting feedback starts an async rate call that uses the
 * sentiment already held in state.
 */
package chat.rating

import com.melvinia.common.mvi.MviReducer
import mvi.viewmodel.CoroutineConfig
import log.Logger
import model.RatingPhase
import usecase.RateChatUseCase

class ChatRatingReducer(
  coroutineConfig: CoroutineConfig,
  private val rateChatUseCase: RateChatUseCase
) : MviReducer<ChatRatingAction, ChatRatingState, ChatRatingEffect>(coroutineConfig) {

  override fun reduce(action: ChatRatingAction, previousState: ChatRatingState) {
    when (action) {
      is ChatRatingAction.Rate -> updateState(
        previousState.copy(
          phase = RatingPhase.RATING,
          ratingId = action.ratingId
        )
      )
      is ChatRatingAction.PositiveFeedback -> updateState(
        previousState.copy(
          phase = RatingPhase.ADDING_FEEDBACK_COLLAPSED,
          sentiment = ChatRatingState.FeedbackSentiment.POSITIVE
        )
      )
      is ChatRatingAction.NeutralFeedback -> updateState(
        previousState.copy(
          phase = RatingPhase.ADDING_FEEDBACK_COLLAPSED,
          sentiment = ChatRatingState.FeedbackSentiment.NEUTRAL
        )
      )
      is ChatRatingAction.NegativeFeedback -> updateState(
        previousState.copy(
          phase = RatingPhase.ADDING_FEEDBACK_COLLAPSED,
          sentiment = ChatRatingState.FeedbackSentiment.NEGATIVE
        )
      )
      is ChatRatingAction.CollapseFeedback -> updateState(
        previousState.copy(
          phase = RatingPhase.ADDING_FEEDBACK_COLLAPSED
        )
      )
      is ChatRatingAction.ExpandFeedback -> updateState(
        previousState.copy(
          phase = RatingPhase.ADDING_FEEDBACK_EXPANDED
        )
      )
      is ChatRatingAction.SkipRating -> updateState(
        previousState.copy(
          phase = RatingPhase.RATING_SKIPPED
        )
      )
      is ChatRatingAction.SubmitFeedback -> submitFeedback(previousState, action.text)
      is ChatRatingAction.Finish -> postResult(previousState)
      is ChatRatingAction.Close -> handleDismiss(previousState)
      is ChatRatingAction.Skipped -> emitRatingSkipped(previousState)
      is ChatRatingAction.CharacterCountChanged -> updateCharacterCount(previousState, action.text)
    }
  }

  /**
   * Posts the outcome from a copy marked RATING_SKIPPED, so the result is always Skipped. The copy
   * is only used for the event and is never stored as state.
   */
  private fun emitRatingSkipped(previousState: ChatRatingState) {
    postResult(previousState.copy(phase = RatingPhase.RATING_SKIPPED))
  }

  private fun updateCharacterCount(
    previousState: ChatRatingState,
    text: String?
  ) {
    // A null text counts as empty, which leaves the full 500 characters remaining.
    val trimmedText = text?.trim() ?: ""
    // Gives the characters left after trimming. For example, 490 trimmed characters leave 10 and
    // 510 leave -10.
    val characterCount = FEEDBACK_MAX_CHAR_COUNT - trimmedText.length
    val nearLimit = characterCount <= FEEDBACK_NEAR_LIMIT_LIMIT_COUNT
    val withinLimit = characterCount >= 0
    // State is pushed only when a limit flag flips, or when the count changes while near the
    // limit. Far from the limit, a count change alone stores nothing, so the stored characterCount
    // is exact only within 20 of the limit.
    val shouldUpdate =
      previousState.nearLimit != nearLimit || previousState.withinLimit != withinLimit || ((nearLimit) && previousState.characterCount != characterCount)
    if (shouldUpdate) {
      updateState(
        previousState.copy(
          withinLimit = withinLimit,
          characterCount = characterCount,
          nearLimit = nearLimit
        )
      )
    }
  }

  private fun postResult(previousState: ChatRatingState) {
    // Every phase other than RATING_SKIPPED yields Sent, including IDLE.
    val ratingOutcome = (previousState.phase == RatingPhase.RATING_SKIPPED)
      .let { if (it) RatingOutcome.Skipped else RatingOutcome.Sent }
    sendEvent(ChatRatingEffect.Outcome(ratingOutcome))
  }

  private fun submitFeedback(
    previousState: ChatRatingState,
    text: String?
  ) {
    // The trimmed text goes both to the request and to the stored state, and a null text stays
    // null.
    val feedback = text?.trim()
    runAsync {
      rateChatUseCase.rate(
        sentiment = checkNotNull(state.sentiment).let {
          when (it) {
            ChatRatingState.FeedbackSentiment.POSITIVE -> RateChatUseCase.Sentiment.POSITIVE
            ChatRatingState.FeedbackSentiment.NEUTRAL -> RateChatUseCase.Sentiment.NEUTRAL
            ChatRatingState.FeedbackSentiment.NEGATIVE -> RateChatUseCase.Sentiment.NEGATIVE
          }
        },
        feedback = feedback
      )
    }
    // This is set right after launching the call, so the phase becomes RATING_SENT without waiting
    // for the rate result.
    updateState(previousState.copy(phase = RatingPhase.RATING_SENT, feedback = feedback))
  }

  private fun handleDismiss(previousState: ChatRatingState) {
    // A rated chat is only dismissed. Otherwise an outcome is posted based on the current phase.
    if (previousState.isRated) {
      sendEvent(ChatRatingEffect.Dismiss)
    } else {
      postResult(previousState)
    }
  }

  /**
   * Restores a given state. Phases that still show the rating UI first emit ShowFeedback, and then
   * the whole state is replaced.
   */
  fun render(viewState: ChatRatingState) {
    Logger.tag("RatingMotion").log("render: ${viewState.phase} | restoringState: true")

    when (viewState.phase) {
      RatingPhase.IDLE,
      RatingPhase.RATING_SKIPPED,
      RatingPhase.RATING_SENT -> Unit
      RatingPhase.RATING,
      RatingPhase.ADDING_FEEDBACK_COLLAPSED,
      RatingPhase.ADDING_FEEDBACK_EXPANDED -> sendEvent(ChatRatingEffect.ShowFeedback)
    }

    updateState(viewState)
  }

  override val initialState get() = ChatRatingState()

  override val reducerName get() = "ChatRatingReducer"

  companion object {
    /**
     * Maximum feedback length, counted after trimming.
     */
    private const val FEEDBACK_MAX_CHAR_COUNT = 500
    /**
     * When the remaining count is at or below this value, nearLimit becomes true.
     */
    private const val FEEDBACK_NEAR_LIMIT_LIMIT_COUNT = 20
  }
}
