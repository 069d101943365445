/*
 * Holds the neutral palette as a singleton: nested data classes supply gray-scale defaults for
 * border, foreground and surface roles, read from ColorPalette.instance each time one is
 * constructed, and the object keeps one default instance of each plus a single-scheme variant.
 */
package colors

import com.melvinia.mobile.lib.app.hsds.color.ColorPalette
import com.melvinia.mobile.lib.app.hsds.color.HsDsColorScheme

object NeutralColors {
    data class BorderColors(
        val primary: HsDsColorScheme = HsDsColorScheme(ColorPalette.instance.gray300),
        val secondary: HsDsColorScheme = HsDsColorScheme(ColorPalette.instance.gray200)
    ) {
        override fun toString(): String = "HsDsColorBorder(primary=$primary, secondary=$secondary)"
    }

    data class ForegroundColors(
        val primary: HsDsColorScheme = HsDsColorScheme(ColorPalette.instance.gray1000),
        val secondary: HsDsColorScheme = HsDsColorScheme(ColorPalette.instance.gray600),
        val tertiary: HsDsColorScheme = HsDsColorScheme(ColorPalette.instance.gray500),
        val disabled: HsDsColorScheme = HsDsColorScheme(ColorPalette.instance.gray500),
        val inverse: HsDsColorScheme = HsDsColorScheme(ColorPalette.instance.fixedColors.primary)
    ) {
        override fun toString(): String =
            "HsDsColorForeground(primary=$primary, secondary=$secondary, tertiary=$tertiary, disabled=$disabled" +
                ", inverse=$inverse)"
    }

    data class SurfaceColors(
        val primary: HsDsColorScheme = HsDsColorScheme(ColorPalette.instance.fixedColors.primary),
        val secondary: HsDsColorScheme = HsDsColorScheme(ColorPalette.instance.gray100),
        val tertiary: HsDsColorScheme = HsDsColorScheme(ColorPalette.instance.gray50)
    ) {
        override fun toString(): String = "HsDsColorSurface(primary=$primary, secondary=$secondary, tertiary=$tertiary)"
    }

    val surface = SurfaceColors()
    val foreground = ForegroundColors()
    /**
     * Uses the same gray1000 as the default foreground primary.
     */
    val basicVariant = ColorVariant.BasicVariant(HsDsColorScheme(ColorPalette.instance.gray1000))
    /**
     * The border defaults are exposed under this name, not as a border property.
     */
    val defaults = BorderColors()

    /**
     * Fixed hash; this matches object equality, as there is only one instance.
     */
    override fun hashCode(): Int = -1318724800

    override fun toString(): String = "HsDsColorNeutral"
}
