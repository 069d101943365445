/*
 * Turns a non-null value into a composable lambda that calls block with it; null stays null.
 */
package com.melvinia.presentation.hsds.extensions

import androidx.compose.runtime.Composable

internal fun Any?.toComposable(block: @Composable (value: Any) -> Unit): (@Composable () -> Unit)? =
    this?.let { value ->
        @Composable { block(value) }
    }
