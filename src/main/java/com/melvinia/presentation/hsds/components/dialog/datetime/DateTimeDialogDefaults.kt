package com.melvinia.presentation.hsds.components.dialog.datetime

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

object DateTimeDialogDefaults {

    /**
     * Colours from the enclosing Material theme: accents and selections in primary, text in the
     * on-surface colours, picker faces in the surface variants.
     */
    @Composable
    fun colors(): DateTimeDialogColors {
        val scheme = MaterialTheme.colorScheme
        return DateTimeDialogColors(
            titleColor = scheme.primary,
            textColor = scheme.onSurfaceVariant,
            checkedBackgroundColor = scheme.primary,
            clickableRowColor = scheme.primary,
            selectedColor = scheme.primary,
            unselectedColor = scheme.onSurfaceVariant,
            textButtonColor = scheme.primary,
            accentColor = scheme.primary,
            dialColor = scheme.surfaceVariant,
            selectorColor = scheme.primary,
            timeSelectorSelectedLabel = scheme.primaryContainer,
            timeSelectorUnselectedLabel = scheme.surfaceVariant,
        )
    }
}
