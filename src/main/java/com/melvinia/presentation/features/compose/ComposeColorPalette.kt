/*
 * Holds two text colors for compose form fields; each defaults to Color.Unspecified, so a caller
 * sets only the ones it needs.
 */
package com.melvinia.presentation.features.compose

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class ComposeColorPalette(
    val fieldLabelTextColor: Color = Color.Unspecified,
    val disabledFieldTextColor: Color = Color.Unspecified,
)
