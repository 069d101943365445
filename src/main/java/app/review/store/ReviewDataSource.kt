package app.review.store

import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.LocalDate

/**
 * The stored in-app review criteria: dates and the count of eligible actions.
 */
interface ReviewDataSource {
    val criteria: Flow<InAppReviewCriteria>
    fun setFirstSessionDate(date: LocalDate)

    /** Resets the eligible action count and stores the date computed from the stored one. */
    fun updateNextEligibleDate(nextEligibleDate: (LocalDate?) -> LocalDate)
    fun setPromptAvailabilityDate(date: LocalDate)
    fun setLastPromptRequestedDate(date: LocalDate)
    fun recordEligibleAction()
    fun clearStoredDates()
}
