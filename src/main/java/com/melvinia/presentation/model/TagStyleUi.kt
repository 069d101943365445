/*
 * Parcelable tag style with separate background and text colour values; @Parcelize needs
 * ColorStyleableUi to be parcelable.
 */
package com.melvinia.presentation.model

import kotlinx.parcelize.Parcelize

@Parcelize
data class TagStyleUi(
    val background: ColorStyleableUi,
    val text: ColorStyleableUi
) : StyleUi
