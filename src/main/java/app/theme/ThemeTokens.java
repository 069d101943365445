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
    /**
     * All three are singletons resolved once when this class loads; each getter returns the same
     * instance every call.
     */
    private static final ColorTokens colorScheme = DefaultColorTokens.instance;
    /**
     * typeScale holds the IconCatalog instance; shapeTokens holds Typography2.
     */
    private static final IconCatalog typeScale = IconCatalog.instance;
    private static final Typography2 shapeTokens = Typography2.INSTANCE;

    private ThemeTokens() {
    }

    public final ColorTokens getColorScheme() {
        return colorScheme;
    }

    public final IconCatalog getTypeScale() {
        return typeScale;
    }

    public final Typography2 getShapeTokens() {
        return shapeTokens;
    }
}
