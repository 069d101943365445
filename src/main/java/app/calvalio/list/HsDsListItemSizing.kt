/*
 * Leading and trailing icon sizes for a list item, each 24 dp unless given.
 */
package app.calvalio.list

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class HsDsListItemSizing(
    val leadingIconSize: Dp = 24.dp,
    val trailingIconSize: Dp = 24.dp,
)
