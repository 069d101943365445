/*
 * Holds fixed light and dark CustomColorsPalette values and a static composition local. Where no
 * palette has been provided, that local falls back to a palette with every parameter at its
 * default. Both palettes are built once at class load, and each getter returns the same instance
 * on every call. Choosing which palette to provide to a composition is left to the caller.
 */
package app.theme2;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.graphics.Color;

import kotlin.collections.CollectionsKt;

/** @noinspection WeakerAccess, unused */
public abstract class ColorDefaults {

    /*
     * The last two arguments are the bit mask of the parameters left at their default values
     * and the default constructor marker.
     */
    private static final CustomColorsPalette lightColors =
            new CustomColorsPalette(
                    ColorPalette.getSurfaceColor(),
                    ColorPalette.getInverseColor(),
                    ColorPalette.getScrimColor(),
                    ColorPalette.getAccentColor(),
                    ColorPalette.getOnSurfaceColor(),
                    0, 0,
                    ColorPalette.getSurfaceColor(),
                    Color.Companion.getWhite_0d7_KjU(),
                    CollectionsKt.listOf(
                            Color.box_impl(ColorPalette.getErrorColor()),
                            Color.box_impl(ColorPalette.getPrimaryBlue()),
                            Color.box_impl(ColorPalette.getErrorColor())
                    ),
                    0, 0, 0, 0,
                    15456, null);

    /**
     * Mask 15594 sets bits 1, 3, 5, 6, 7 and 10 to 13, exactly the arguments passed as 0, so only
     * the three white values, the outline color and the three-color list are used as given. The
     * light palette's 15456 likewise marks its six 0 arguments, bits 5, 6 and 10 to 13.
     */
    private static final CustomColorsPalette darkColors =
            new CustomColorsPalette(
                    Color.Companion.getWhite_0d7_KjU(),
                    0,
                    Color.Companion.getWhite_0d7_KjU(),
                    0,
                    ColorPalette.getOutlineColor(),
                    0, 0,
                    0,
                    Color.Companion.getWhite_0d7_KjU(),
                    CollectionsKt.listOf(
                            Color.box_impl(ColorPalette.getSurfaceTint()),
                            Color.box_impl(ColorPalette.getAccentColor()),
                            Color.box_impl(ColorPalette.getSurfaceTint())
                    ),
                    0, 0, 0, 0,
                    15594, null);

    /**
     * Composition locals to access colors by app components.
     */
    private static final ProvidableCompositionLocal<CustomColorsPalette> localColors =
            CompositionLocalKt.staticCompositionLocalOf(ColorDefaults::emptyColors);

    /**
     * Serves as the composition local's default factory, so reading localColors with no provider
     * yields this all-default palette instead of failing.
     */
    private static CustomColorsPalette emptyColors() {
        // Every parameter is left at its default value.
        return new CustomColorsPalette(
                0,
                0,
                0,
                0,
                0,
                0, 0,
                0,
                0,
                null,
                0, 0, 0, 0,
                16383, null);
    }

    public static CustomColorsPalette getDarkColors() {
        return darkColors;
    }

    public static CustomColorsPalette getLightColors() {
        return lightColors;
    }

    public static ProvidableCompositionLocal<CustomColorsPalette> getLocalColors() {
        return localColors;
    }
}
