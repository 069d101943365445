package app.conversation.ui

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Conversation list palettes; the app theme provides the light or dark one through getLocalColors().
 * The light badge colours are the thread count badge's.
 */
object ConversationListColorDefaults {

    private val lightColors = ConversationListColorPalette(
        threadCountContainerColor = Color(0xFFE5E9EC),
        onThreadCountContainerColor = Color(0xFF314351),
    )

    private val darkColors = ConversationListColorPalette(
        threadCountContainerColor = Color(0xFF314351),
        onThreadCountContainerColor = Color(0xFFF1F3F5),
    )

    private val localColors: ProvidableCompositionLocal<ConversationListColorPalette> =
        staticCompositionLocalOf { ConversationListColorPalette() }

    fun getLightColors(): ConversationListColorPalette = lightColors

    fun getDarkColors(): ConversationListColorPalette = darkColors

    fun getLocalColors(): ProvidableCompositionLocal<ConversationListColorPalette> = localColors
}
