/*
 * Supplies ComposeColorPalette values to Compose UI through a static composition local and two
 * fixed palettes. One fixed palette is built from the ColorPalette background and on-surface
 * colors, and the other has white as its first color. The getters return the same shared instances
 * on every call.
 */
package com.melvinia.presentation.features.compose;

import app.theme2.ColorPalette;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.graphics.Color;

public abstract class CompositionColors {
    /**
     * Where no provider sets a value, reads fall back to the palette built by createEmptyColors.
     */
    private static final ProvidableCompositionLocal<ComposeColorPalette> LocalColors = CompositionLocalKt.staticCompositionLocalOf(() -> createEmptyColors());
    private static final ComposeColorPalette defaultColors = new ComposeColorPalette(ColorPalette.getBackgroundColor(), ColorPalette.getOnSurfaceColor(), null);
    private static final ComposeColorPalette whiteColors = new ComposeColorPalette(Color.Companion.getWhite_0d7_KjU(), 0L, 2, null);

    public static final ComposeColorPalette getWhiteColors() {
        return whiteColors;
    }

    public static final ComposeColorPalette getDefaultColors() {
        return defaultColors;
    }

    public static final ProvidableCompositionLocal<ComposeColorPalette> getLocalColors() {
        return LocalColors;
    }

    private static final ComposeColorPalette createEmptyColors() {
        return new ComposeColorPalette(0L, 0L, 3, null);
    }
}
