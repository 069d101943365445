/*
 * Holds one snapshot of the stored review dates and count; a null date means none is stored.
 */
package app.review.store

import kotlinx.datetime.LocalDate

data class InAppReviewCriteria(
    val firstSessionDate: LocalDate?,
    val promptAvailabilityDate: LocalDate?,
    val eligibleActionCount: Int,
    val lastPromptRequestedDate: LocalDate?,
)
