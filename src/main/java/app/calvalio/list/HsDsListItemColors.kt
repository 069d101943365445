/*
 * Groups the text, leading-icon and trailing-icon colors a list item uses in its normal and
 * selected states, with a factory that fills in any color not passed from the current theme.
 */
package app.calvalio.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.compose2.composeColor
import app.theme.ThemeTokens

data class HsDsListItemColors(
    val textColor: Color,
    val leadingIconColor: Color,
    val trailingIconColor: Color,
    val selectedTextColor: Color,
    val selectedLeadingIconColor: Color,
    val selectedTrailingIconColor: Color
) {
    companion object {
        /**
         * Composable so its default arguments can read ThemeTokens during composition. Unselected
         * colors default to standard primary content and selected ones to the selected accent, so
         * overriding one color leaves the other five on theme.
         */
        @Composable
        fun create(
            textColor: Color = ThemeTokens.colorScheme.standard.content.primary.composeColor(),
            leadingIconColor: Color = ThemeTokens.colorScheme.standard.content.primary.composeColor(),
            trailingIconColor: Color = ThemeTokens.colorScheme.standard.content.primary.composeColor(),
            selectedTextColor: Color = ThemeTokens.colorScheme.selected.content.accent.composeColor(),
            selectedLeadingIconColor: Color = ThemeTokens.colorScheme.selected.content.accent.composeColor(),
            selectedTrailingIconColor: Color = ThemeTokens.colorScheme.selected.content.accent.composeColor()
        ): HsDsListItemColors {
            return HsDsListItemColors(
                textColor = textColor,
                leadingIconColor = leadingIconColor,
                trailingIconColor = trailingIconColor,
                selectedTextColor = selectedTextColor,
                selectedLeadingIconColor = selectedLeadingIconColor,
                selectedTrailingIconColor = selectedTrailingIconColor
            )
        }
    }
}
