/*
 * Provides one shared PaddingValues built from a single 48 dp value, created once when the class
 * loads and handed out by getDefaultPadding.
 */
package app.compose;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.ui.unit.Dp;

/**
 * Default padding for content.
 */
final class ContentPaddings {

    public static final ContentPaddings INSTANCE = new ContentPaddings();
    private static final PaddingValues defaultPadding = PaddingKt.PaddingValues_0680j_4(Dp.constructor_impl(48));

    private ContentPaddings() {
    }

    public final PaddingValues getDefaultPadding() {
        return defaultPadding;
    }
}
