package app.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

/**
 * Default padding for content.
 */
internal object ContentPaddings {
    /**
     * 48 dp padding built once and shared by every caller.
     */
    val defaultPadding: PaddingValues = PaddingValues(48.dp)
}
