package com.melvinia.presentation.features.conversation.details

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.theme2.ColorPalette

/**
 * Dialog colour sets for conversation details, and the local that carries one through composition.
 */
object DetailsStyleDefaults {
    private val emptyStyle = DialogColors()
    private val defaultStyle = DialogColors(ColorPalette.getSurfaceTint(), ColorPalette.getBorderColor(), ColorPalette.getFocusColor())

    /**
     * A static local: swapping the provided style recomposes everything beneath it. Reads with no
     * provider get a new empty style, never identical to emptyStyle.
     */
    private val LocalDetailsStyle: ProvidableCompositionLocal<DialogColors> = staticCompositionLocalOf { DialogColors() }

    fun getEmptyStyle(): DialogColors = emptyStyle

    fun getDefaultStyle(): DialogColors = defaultStyle

    fun getLocalDetailsStyle(): ProvidableCompositionLocal<DialogColors> = LocalDetailsStyle
}
