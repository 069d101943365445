/*
 * Maps each rating level to its icon, header background and drawer-handle tint, given as drawable
 * and theme attribute IDs, plus whether an animation plays.
 */
package com.melvinia.presentation.features.conversation.details.model

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import net.melvinia.android.R

/**
 * showAnimation and handleTint have defaults, so GOOD is the only level that animates and that
 * overrides the tint; OK and BAD fall back to dialogDrawerHandleTint.
 */
enum class RatingTypeUi(
    val showAnimation: Boolean = false,
    @DrawableRes val icon: Int,
    @AttrRes val headingBackground: Int,
    @AttrRes val handleTint: Int = R.attr.dialogDrawerHandleTint,
) {

    GOOD(
        showAnimation = true,
        icon = R.drawable.ic_rating_good,
        headingBackground = R.attr.ratingScreenHeaderBackgroundGood,
        handleTint = R.attr.ratingScreenDrawerHandleTintGood,
    ),
    OK(
        icon = R.drawable.ic_rating_okay,
        headingBackground = R.attr.ratingScreenHeaderBackgroundOk,
    ),
    BAD(
        icon = R.drawable.ic_rating_bad,
        headingBackground = R.attr.ratingScreenHeaderBackgroundBad,
    ),
}
