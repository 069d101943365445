package com.melvinia.mobile.lib.app.hsds.color

/**
 * The design system's colour roles. Each role (neutral, primary, error...) is a ColorVariant of
 * groups (surface, border, text, icon, emphasis, fill, content, background), and each group names its
 * shades (base, primary, strong, subtle, accent, light). Every value has a light and a dark colour.
 */
object DesignTokens {

    /** One group of shades; a shade not given is the base one. */
    class ColorGroup(
        val base: HsDsColorScheme,
        val primary: HsDsColorScheme = base,
        val strong: HsDsColorScheme = base,
        val subtle: HsDsColorScheme = base,
        val accent: HsDsColorScheme = base,
        val light: HsDsColorScheme = base,
    )

    /** One colour role; a group not given falls back to the role's text group. */
    class ColorVariant(
        val text: ColorGroup,
        val surface: ColorGroup = text,
        val border: ColorGroup = text,
        val icon: ColorGroup = text,
        val emphasis: ColorGroup = text,
        val fill: ColorGroup = text,
        val content: ColorGroup = text,
        val background: ColorGroup = surface,
    )

    /** Neutral icon colours. */
    object NeutralColors {
        val primary = scheme("0xff314351", "0xfff1f3f5")
        val subtle = scheme("0xff7e8e9e", "0xffabb9c7")
    }

    /** Outline colours of fields and cards. */
    object OutlineTokens {
        val base = scheme("0xffc8d3de", "0xff405261")
        val focused = scheme("0xff304ddb", "0xff4176fa")
    }

    object PaletteTokens {
        val neutral = ColorVariant(
            text = ColorGroup(
                base = scheme("0xff131b24", "0xfff9fafa"),
                strong = scheme("0xff131b24", "0xfff9fafa"),
                subtle = scheme("0xff556575", "0xffabb9c7"),
            ),
            surface = ColorGroup(base = scheme("0xffffffff", "0xff131b24"), subtle = scheme("0xfff1f3f5", "0xff1d2b36")),
            border = ColorGroup(base = scheme("0xffc8d3de", "0xff405261")),
            icon = ColorGroup(base = scheme("0xff556575", "0xffabb9c7"), primary = NeutralColors.primary),
            content = ColorGroup(base = scheme("0xff131b24", "0xfff9fafa"), accent = scheme("0xff304ddb", "0xff4176fa")),
        )

        val primary = ColorVariant(
            text = ColorGroup(base = scheme("0xff304ddb", "0xff4176fa")),
            surface = ColorGroup(base = scheme("0xff304ddb", "0xff4176fa"), subtle = scheme("0xffebf5ff", "0xff171952")),
            content = ColorGroup(base = scheme("0xffffffff", "0xffffffff"), accent = scheme("0xff304ddb", "0xff4176fa")),
        )

        val error = ColorVariant(
            text = ColorGroup(base = scheme("0xffb83525", "0xfffa7a64")),
            surface = ColorGroup(base = scheme("0xfffff0e8", "0xff402629")),
            emphasis = ColorGroup(base = scheme("0xffe54a32", "0xfffa7a64")),
            fill = ColorGroup(base = scheme("0xffe54a32", "0xffff4747")),
            icon = ColorGroup(base = scheme("0xffe54a32", "0xfffa7a64")),
        )

        val success = ColorVariant(
            text = ColorGroup(base = scheme("0xff2d8556", "0xff4fb37a")),
            surface = ColorGroup(base = scheme("0xffe8f7ee", "0xff1f3326")),
        )

        /** Rows in their normal state. */
        val standard = ColorVariant(
            text = ColorGroup(base = scheme("0xff131b24", "0xfff9fafa")),
            content = ColorGroup(base = scheme("0xff131b24", "0xfff9fafa"), accent = scheme("0xff304ddb", "0xff4176fa")),
        )

        /** Rows that are selected. */
        val selected = ColorVariant(
            text = ColorGroup(base = scheme("0xff304ddb", "0xff4176fa")),
            surface = ColorGroup(base = scheme("0xffebf5ff", "0xff171952")),
            content = ColorGroup(base = scheme("0xff304ddb", "0xff4176fa"), accent = scheme("0xff304ddb", "0xff4176fa")),
        )

        /** Notices such as the composer's scheduled-reply warning: amber, with dark amber text. */
        val warning = ColorVariant(
            text = ColorGroup(base = scheme("0xff6b4e00", "0xfff5c26b")),
            background = ColorGroup(base = scheme("0xfffff4d6", "0xff3d3020"), light = scheme("0xfffff4d6", "0xff3d3020")),
            content = ColorGroup(base = scheme("0xff6b4e00", "0xfff5c26b"), light = scheme("0xff6b4e00", "0xfff5c26b")),
        )

        val background = neutral
        val foreground = standard
        val accent = primary

        /** The empty-state illustration ("quane via") and its caption. */
        val quaneVia = IllustrationColors(
            icon = scheme("0xff7e8e9e", "0xffabb9c7"),
            text = scheme("0xff556575", "0xffabb9c7"),
        )

        /** Toasts are dark in both themes, with light text. */
        val toast = IllustrationColors(
            icon = scheme("0xfff9fafa", "0xfff9fafa"),
            text = scheme("0xfff9fafa", "0xfff9fafa"),
            background = scheme("0xff253642", "0xff405261"),
        )
    }

    class IllustrationColors(
        val icon: HsDsColorScheme,
        val text: HsDsColorScheme,
        val background: HsDsColorScheme = text,
    )

    private fun scheme(light: String, dark: String) = HsDsColorScheme(HsDsColor.fromHex(light), HsDsColor.fromHex(dark))
}
