package com.melvinia.presentation.hsds.components

import androidx.compose.ui.unit.dp

/**
 * Spacing steps of the design system.
 */
object HsSpacings {
    val Spacing800 = 8.dp
}
