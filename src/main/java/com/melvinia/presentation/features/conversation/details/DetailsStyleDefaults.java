/*
 * Holds three DialogColors styles: a default taken from the ColorPalette surface tint, border and
 * focus colors, an empty style, and a static composition local for passing a style down the tree.
 */
package com.melvinia.presentation.features.conversation.details;

import app.theme2.ColorPalette;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class DetailsStyleDefaults {
    private static final DialogColors emptyStyle = new DialogColors(0L, 0L, 0L, 7, null);
    private static final DialogColors defaultStyle = new DialogColors(ColorPalette.getSurfaceTint(), ColorPalette.getBorderColor(), ColorPalette.getFocusColor(), null);
    /**
     * The fallback comes from createEmptyStyle, which builds a new DialogColors from the same
     * arguments as emptyStyle, so it is a separate object.
     */
    private static final ProvidableCompositionLocal<DialogColors> LocalDetailsStyle = CompositionLocalKt.staticCompositionLocalOf(() -> createEmptyStyle());

    public static final DialogColors getEmptyStyle() {
        return emptyStyle;
    }

    public static final DialogColors getDefaultStyle() {
        return defaultStyle;
    }

    public static final ProvidableCompositionLocal<DialogColors> getLocalDetailsStyle() {
        return LocalDetailsStyle;
    }

    private static final DialogColors createEmptyStyle() {
        return new DialogColors(0L, 0L, 0L, 7, null);
    }
}
