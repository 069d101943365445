/*
 * Turns workflow effects into UI reactions. A close request and a refresh request go up through
 * onDelegateEvent. A run result shows a toast-styled snackbar, launched in the given scope. Any
 * effect that arrives after the context has been collected is dropped.
 */
package com.melvinia.presentation.features.workflows

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import app.workflows.WorkflowEffect
import com.melvinia.presentation.hsds.components.toast.ToastVisuals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import net.melvinia.android.R

class ManualWorkflowsEventDelegate(
    context: Context,
    private val snackbarHostState: SnackbarHostState,
    private val scope: CoroutineScope,
    private val iconColors: WorkflowsToastIconColors,
    private val onDelegateEvent: (ManualWorkflowsEvent) -> Unit,
) {
    /**
     * The context is held weakly, so the delegate does not keep it alive.
     */
    private val contextRef = WeakReference(context)

    fun handleEvent(event: WorkflowEffect) {
        // Once the context is gone, every effect is ignored, including close.
        val context = contextRef.get() ?: return

        when (event) {
            is WorkflowEffect.CloseWorkflows -> {
                onDelegateEvent(ManualWorkflowsEvent.CloseWorkflows)
            }

            is WorkflowEffect.NotifyWorkflowRunSuccess -> {
                val snackbarData = ToastVisuals(
                    context.getString(
                        R.string.workflow_ran_successfully,
                    ),
                    iconRes = R.drawable.ic_check_circle,
                    iconColor = iconColors.success,
                )
                // showSnackbar suspends until the snackbar is dismissed. Launching it separately
                // lets the refresh below fire at once.
                scope.launch { snackbarHostState.showSnackbar(visuals = snackbarData) }
                // Only a success triggers a refresh, and it uses the default delay of 500.
                onDelegateEvent(ManualWorkflowsEvent.Refresh())
            }

            is WorkflowEffect.NotifyWorkflowRunFailure -> {
                val snackbarData = ToastVisuals(
                    context.getString(
                        R.string.workflow_ran_failed,
                    ),
                    iconRes = R.drawable.ic_alert_diamond_large,
                    iconColor = iconColors.failure,
                )
                scope.launch { snackbarHostState.showSnackbar(visuals = snackbarData) }
            }
        }
    }
}
