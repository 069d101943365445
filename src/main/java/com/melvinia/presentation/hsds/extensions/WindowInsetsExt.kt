/*
 * Builds WindowInsets that are zero on all four sides, so they reserve no space.
 */
package com.melvinia.presentation.hsds.extensions

import androidx.compose.foundation.layout.WindowInsets

fun WindowInsets.Companion.zeroInsets(): WindowInsets = WindowInsets(
    left = 0,
    top = 0,
    right = 0,
    bottom = 0,
)
