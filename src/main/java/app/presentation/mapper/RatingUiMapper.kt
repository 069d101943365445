/*
 * Builds the rating details UI from a thread rating and the customer who gave it, including a
 * formatted accessibility label.
 */
package app.presentation.mapper

import app.strings.StringProvider
import com.melvinia.domain.model.conversation.thread.RatingType
import com.melvinia.domain.model.conversation.thread.ThreadCustomer
import com.melvinia.domain.model.conversation.thread.ThreadRating
import com.melvinia.presentation.features.conversation.details.model.RatingDetailsUi
import com.melvinia.presentation.features.conversation.details.model.RatingTypeUi
import net.melvinia.android.R

class RatingUiMapper(
    private val androidResources: StringProvider
) {
    /**
     * A null comment becomes "" in both the visible text and the accessibility label. The label
     * fills the cd_format_rating_comments resource with the rating's own label followed by the
     * comment.
     */
    fun toRatingDetailsUi(rating: ThreadRating, customer: ThreadCustomer): RatingDetailsUi {
        return RatingDetailsUi(
            type = toRatingTypeUi(rating.type),
            comments = rating.comments ?: "",
            avatarUrl = customer.photoUrl ?: "",
            accessibilityLabel = androidResources.formatString(
                R.string.cd_format_rating_comments,
                rating.accessibilityLabel,
                rating.comments ?: ""
            )
        )
    }

    /**
     * The when has no else branch, so a new RatingType fails to compile until it is mapped here.
     */
    fun toRatingTypeUi(type: RatingType): RatingTypeUi {
        return when (type) {
            RatingType.GOOD -> RatingTypeUi.GOOD
            RatingType.OK -> RatingTypeUi.OK
            RatingType.BAD -> RatingTypeUi.BAD
        }
    }
}
