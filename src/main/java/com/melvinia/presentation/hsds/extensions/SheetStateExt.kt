/*
 * Hides a sheet inside the given scope and then runs a callback.
 */
package com.melvinia.presentation.hsds.extensions

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
fun SheetState.hideSheetThen(scope: CoroutineScope, onAnimationComplete: () -> Unit) {
    // invokeOnCompletion also fires on failure or cancellation, so the callback runs even if the
    // hide is interrupted.
    scope.launch { hide() }.invokeOnCompletion { onAnimationComplete.invoke() }
}
