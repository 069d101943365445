/*
 * Holds the icon colors for success and failure workflow toasts.
 */
package com.melvinia.presentation.features.workflows

import androidx.compose.ui.graphics.Color

data class WorkflowsToastIconColors(
    val success: Color,
    val failure: Color,
)
