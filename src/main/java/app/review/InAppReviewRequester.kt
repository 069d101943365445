package app.review

import android.app.Activity

/**
 * Shows the store's review prompt over the given activity.
 */
interface InAppReviewRequester {
    suspend fun launchReview(activity: Activity)
}
