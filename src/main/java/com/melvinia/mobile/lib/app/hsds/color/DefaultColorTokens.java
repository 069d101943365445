/*
 * Supplies one shared ColorTokens implementation whose values all come from DesignTokens
 * singletons. Some getters return fields cached in the static block, while others forward to the
 * PaletteTokens instance on each call. The static block reads INSTANCE, so it relies on INSTANCE
 * being declared, and therefore created, before that block.
 */
package com.melvinia.mobile.lib.app.hsds.color;

public final class DefaultColorTokens implements ColorTokens {
    public static final DefaultColorTokens INSTANCE = new DefaultColorTokens();
    private static final DesignTokens.PaletteTokens palette = DesignTokens.PaletteTokens.INSTANCE;
    private static final DesignTokens.NeutralColors icons;
    private static final DesignTokens.OutlineTokens outlines;
    private static final DesignTokens.ColorVariant backgroundToken;
    private static final DesignTokens.ColorVariant foregroundToken;
    private static final DesignTokens.ColorVariant accentToken;
    private static final DesignTokens.ColorVariant errorToken;
    private static final DesignTokens.ColorVariant highlightToken;

    private DefaultColorTokens() {
    }

    @Override
    public DesignTokens.NeutralColors getIcons() {
        return icons;
    }

    @Override
    public DesignTokens.ColorVariant getBackground() {
        return backgroundToken;
    }

    @Override
    public DesignTokens.PaletteTokens getPalette() {
        return palette;
    }

    @Override
    public DesignTokens.ColorVariant getForeground() {
        return foregroundToken;
    }

    @Override
    public DesignTokens.OutlineTokens getOutline() {
        return outlines;
    }

    @Override
    public DesignTokens.ColorVariant getError() {
        return errorToken;
    }

    @Override
    public DesignTokens.ColorVariant getNeutral() {
        // Unlike the cached fields, these ask the palette on every call and return whatever
        // PaletteTokens hands back at that moment.
        return palette.getNeutral();
    }

    @Override
    public DesignTokens.ColorVariant getPrimary() {
        return palette.getPrimary();
    }

    @Override
    public DesignTokens.ColorVariant getSuccess() {
        return palette.getSuccess();
    }

    @Override
    public DesignTokens.ColorVariant getStandard() {
        return palette.getStandard();
    }

    @Override
    public DesignTokens.ColorVariant getSelected() {
        return palette.getSelected();
    }

    static {
        icons = DesignTokens.NeutralColors.INSTANCE;
        outlines = DesignTokens.OutlineTokens.INSTANCE;
        // INSTANCE.getPalette() simply returns the palette field, which is already set because its
        // initializer comes earlier in the class text; moving palette below this block would make
        // these calls act on null.
        backgroundToken = INSTANCE.getPalette().getBackground();
        foregroundToken = INSTANCE.getPalette().getForeground();
        accentToken = INSTANCE.getPalette().getAccent();
        errorToken = INSTANCE.getPalette().getError();
        highlightToken = INSTANCE.getPalette().getBackground();
    }
}
