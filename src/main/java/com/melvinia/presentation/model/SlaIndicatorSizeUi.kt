/*
 * Fixed size presets for an SLA indicator: each object pairs icon dimensions and spacing with a
 * normal and an emphasized text style taken from HsdsTheme, so a caller picks one preset instead
 * of passing five separate values.
 */
package com.melvinia.presentation.model

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import m8.HsdsTheme
import r8.HsdsTypography

/**
 * Sealed, so a when over these presets can be exhaustive without an else branch.
 */
sealed class SlaIndicatorSizeUi(
    val iconSize: Dp,
    val iconInnerPadding: Dp,
    val spacing: Dp,
    val typography: HsdsTypography,
    val emphasizedTypography: HsdsTypography,
) {
    /**
     * This is the only preset whose emphasized style differs from its normal one.
     */
    data object Large : SlaIndicatorSizeUi(
        iconSize = 24.dp,
        iconInnerPadding = 0.dp,
        spacing = 8.dp,
        typography = HsdsTheme.typography.bodyMedium,
        emphasizedTypography = HsdsTheme.typography.bodyLarge,
    )

    data object Regular : SlaIndicatorSizeUi(
        iconSize = 24.dp,
        iconInnerPadding = 0.dp,
        spacing = 8.dp,
        typography = HsdsTheme.typography.bodySmall,
        emphasizedTypography = HsdsTheme.typography.bodySmall,
    )

    data object Small : SlaIndicatorSizeUi(
        iconSize = 20.dp,
        iconInnerPadding = 2.dp,
        spacing = 2.dp,
        typography = HsdsTheme.typography.labelSmall,
        emphasizedTypography = HsdsTheme.typography.labelSmall,
    )

    data object Compact : SlaIndicatorSizeUi(
        iconSize = 24.dp,
        iconInnerPadding = 4.dp,
        spacing = 2.dp,
        typography = HsdsTheme.typography.bodySmall,
        emphasizedTypography = HsdsTheme.typography.bodySmall,
    )
}
