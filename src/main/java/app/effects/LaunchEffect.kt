package app.effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the block once when the caller enters the composition and cancels it when it leaves.
 * Recomposition does not restart it.
 */
@Composable
fun LaunchEffect(block: suspend CoroutineScope.() -> Unit) {
    LaunchedEffect(Unit, block)
}
