/*
 * Exposes three shared theme objects as static fields fixed when the class loads: the default
 * color tokens, the IconCatalog instance and the Typography2 instance, each returned by its
 * matching static getter.
 */
package app.theme;

import app.typography.Typography2;
import com.melvinia.mobile.lib.app.hsds.color.ColorTokens;
import com.melvinia.mobile.lib.app.hsds.color.DefaultColorTokens;
import icons.IconCatalog;

/**
 * Central access to the tokens that define the app's theme.
 */
public final class ThemeTokens {

    public static final ThemeTokens INSTANCE = new ThemeTokens();
    public static final ColorTokens colorScheme = DefaultColorTokens.INSTANCE;
    /**
     * typeScale holds IconCatalog.instance and shapeTokens holds Typography2.INSTANCE; the getters
     * return these same references.
     */
    public static final IconCatalog typeScale = IconCatalog.instance;
    public static final Typography2 shapeTokens = Typography2.INSTANCE;

    private ThemeTokens() {
    }

    public static ColorTokens getColorScheme() {
        return colorScheme;
    }

    public static IconCatalog getTypeScale() {
        return typeScale;
    }

    public static Typography2 getShapeTokens() {
        return shapeTokens;
    }
}
