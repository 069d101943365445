/*
 * Holds the thread count container and content colors, both unspecified by default.
 */
package app.conversation.ui

import androidx.compose.ui.graphics.Color

data class ConversationListColorPalette(
    val threadCountContainerColor: Color = Color.Unspecified,
    val onThreadCountContainerColor: Color = Color.Unspecified
)
