/*
 * Supplies the shared default content padding: 48 dp left and right, none vertically.
 */
package app.quanevia

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

object QuaneViaDefaults {

    private val defaultPadding = PaddingValues(horizontal = 48.dp)

    fun contentPadding(): PaddingValues = defaultPadding

}
