/*
 * Shows a rating with its type, comments, avatar URL and accessibility label, and is made
 * Parcelable through @Parcelize.
 */
package com.melvinia.presentation.features.conversation.details.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RatingDetailsUi(
    val type: RatingTypeUi,
    val comments: String,
    val avatarUrl: String,
    val accessibilityLabel: String,
) : Parcelable
