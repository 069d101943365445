/*
 * Draws a horizontally centered status block: an optional icon, a title, a message and an optional
 * action, stacked top to bottom. The public function wraps the scaffold call in a lambda. It then
 * either emits that lambda in place or hands it to a full-screen wrapper that centers it. One size
 * value picks the heading and body typography together, and the padding defaults to the shared
 * horizontal insets.
 */
package app.quanevia

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose2.HsDsText
import app.compose2.composeColor
import app.theme.ThemeTokens

@Composable
fun HsDsQuaneVia(
    title: String,
    message: String,
    quaneViaSize: QuaneViaSize,
    values: PaddingValues = QuaneViaDefaults.contentPadding(),
    icon: QuaneViaIcon? = null,
    isFullScreen: Boolean = false,
    action: (@Composable () -> Unit)? = null,
) {
    // Wrapping the scaffold in a lambda lets both branches below emit the same layout.
    val content: @Composable () -> Unit = {
        HsDsQuaneViaScaffold(title, message, quaneViaSize, values, icon, action)
    }
    if (isFullScreen) {
        FullScreenQuaneViaWrapper(
            iconSize = icon?.size,
            spacing = icon?.spacing ?: 0.dp,
            content = content
        )
    } else {
        content()
    }
}

@Composable
private fun FullScreenQuaneViaWrapper(
    iconSize: Dp?,
    spacing: Dp,
    content: @Composable () -> Unit
) {
    // Bottom padding of icon size plus spacing shrinks the centered area and lifts the content by
    // half that amount; for example, a 48 dp icon with 16 dp spacing gives 64 dp of padding and a
    // 32 dp upward shift.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .padding(
                bottom = if (iconSize != null) iconSize + spacing else 0.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

@Composable
private fun HsDsQuaneViaScaffold(
    title: String,
    message: String,
    quaneViaSize: QuaneViaSize,
    values: PaddingValues = QuaneViaDefaults.contentPadding(),
    icon: QuaneViaIcon?,
    action: (@Composable () -> Unit)?,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(values),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The icon's own spacing sets the gap above the title; with no icon, the title starts
        // right at the top padding.
        icon?.let {
            icon.content()
            Spacer(Modifier.height(icon.spacing))
        }
        // Both when expressions cover every size entry, so a new size needs a branch here and in
        // the message style.
        val titleStyle = when (quaneViaSize) {
            QuaneViaSize.SMALL -> ThemeTokens.shapeTokens.headingSmall
            QuaneViaSize.MEDIUM -> ThemeTokens.shapeTokens.headingMedium
        }
        val textColorToken = ThemeTokens.colorScheme.neutral.text.strong
        HsDsText(
            text = title,
            typography = titleStyle,
            color = textColorToken.composeColor(),
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(4.dp))
        val messageStyle = when (quaneViaSize) {
            QuaneViaSize.SMALL -> ThemeTokens.shapeTokens.bodySmall
            QuaneViaSize.MEDIUM -> ThemeTokens.shapeTokens.bodyMedium
        }
        HsDsText(
            text = message,
            typography = messageStyle,
            colorScheme = ThemeTokens.colorScheme.neutral.text.subtle,
            textAlign = TextAlign.Center,
        )
        // The 24 dp gap is added only when there is an action, so otherwise nothing trails the
        // message.
        action?.let {
            Spacer(modifier = Modifier.height(24.dp))
            it()
        }
    }
}
