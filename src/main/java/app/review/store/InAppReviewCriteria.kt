package app.review.store

import kotlinx.datetime.k_2

/**
 * Null dates mean nothing was stored yet; the count defaults to zero.
 */
internal data class InAppReviewCriteria(
    val firstSessionDate: k_2?,
    val promptAvailabilityDate: k_2?,
    val eligibleActionCount: Int,
    val lastPromptRequestedDate: k_2?,
)
