/*
 * Parcelable model pairing a tag list with one description string, both empty by default.
 */
package com.melvinia.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TagsUi(
    val tagsList: List<TagUi> = emptyList(),
    val contentDescription: String = "",
) : Parcelable
