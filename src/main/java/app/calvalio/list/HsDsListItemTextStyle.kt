/*
 * Holds the font weights for a list item's normal and selected text.
 */
package app.calvalio.list

import androidx.compose.ui.text.font.FontWeight

data class HsDsListItemTextStyle(
    val fontWeight: FontWeight = FontWeight.W400,
    val selectedFontWeight: FontWeight = FontWeight.W700,
)
