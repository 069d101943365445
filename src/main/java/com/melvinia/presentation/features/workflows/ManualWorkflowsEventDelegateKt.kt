/*
 * Compose entry point that builds a ManualWorkflowsEventDelegate. By default it uses the current
 * context, the composition's coroutine scope, and theme icon colors for success and failure.
 */
package com.melvinia.presentation.features.workflows

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.compose2.composeColor
import app.theme.ThemeTokens
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun rememberManualWorkflowsEventDelegate(
    snackbarHostState: SnackbarHostState,
    context: Context = LocalContext.current,
    scope: CoroutineScope = rememberCoroutineScope(),
    iconColors: WorkflowsToastIconColors = WorkflowsToastIconColors(
        success = ThemeTokens.colorScheme.success.icon.base.composeColor(),
        failure = ThemeTokens.colorScheme.error.icon.base.composeColor(),
    ),
    onDelegateEvent: (ManualWorkflowsEvent) -> Unit = {},
) = remember {
    // remember has no keys, so the delegate keeps the first context, scope, colors and callback it
    // was built with. Later changes to these arguments are not picked up, including a new
    // onDelegateEvent lambda.
    ManualWorkflowsEventDelegate(
        context = context,
        snackbarHostState = snackbarHostState,
        scope = scope,
        iconColors = iconColors,
        onDelegateEvent = onDelegateEvent,
    )
}
