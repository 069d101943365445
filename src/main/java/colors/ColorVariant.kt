/*
 * Bundles the five color roles of one appearance variant, each a BasicVariant wrapping one primary
 * scheme, built directly or from five raw schemes through the internal constructor.
 */
package colors

import com.melvinia.mobile.lib.app.hsds.color.HsDsColorScheme

/**
 * Color set of one appearance variant: surface, foreground, fill, border and accent colors.
 */
data class ColorVariant(
    val surface: BasicVariant,
    val foreground: BasicVariant,
    val fill: BasicVariant,
    val border: BasicVariant,
    val accent: BasicVariant
) {
    data class BasicVariant(val primary: HsDsColorScheme) {
        override fun toString(): String = "HsDsColorVariantBasic(primary=$primary)"
    }

    /**
     * All five parameters share one type, so arguments bind by position only; swapping two
     * silently swaps their roles.
     */
    internal constructor(
        surface: HsDsColorScheme,
        foreground: HsDsColorScheme,
        fill: HsDsColorScheme,
        border: HsDsColorScheme,
        accent: HsDsColorScheme
    ) : this(
        BasicVariant(surface),
        BasicVariant(foreground),
        BasicVariant(fill),
        BasicVariant(border),
        BasicVariant(accent)
    )

    override fun toString(): String =
        "HsDsColorVariant(surface=$surface, foreground=$foreground, fill=$fill, border=$border, accent=$accent)"
}
