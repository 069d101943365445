/*
 * Parcelable styleable model holding one packed colour integer as its fill.
 */
package com.melvinia.presentation.model

import androidx.annotation.ColorInt
import kotlinx.parcelize.Parcelize

@Parcelize
data class ColorStyleableUi(
    @ColorInt val fill: Int
) : StyleableUi
