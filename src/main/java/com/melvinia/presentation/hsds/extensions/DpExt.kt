package com.melvinia.presentation.hsds.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/** This length in pixels at the current density. */
@Composable
fun Dp.toPixels(): Float = with(LocalDensity.current) { toPx() }

/** This many pixels in dp at the current density. */
@Composable
fun Float.pxToDp(): Dp = with(LocalDensity.current) { toDp() }
