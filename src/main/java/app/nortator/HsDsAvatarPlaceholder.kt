/*
 * Draws a filled circle of the requested size in the tertiary palette colour and centres the name
 * inside it, or only its first character at 24 dp and below. The text style is picked by size, and
 * the text is shrunk automatically down to 4 sp to fit on one line.
 */
package app.nortator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose2.HsDsText
import app.compose2.composeColor
import app.theme.ThemeTokens
import app.theme2.ColorPalette

@Composable
fun HsDsAvatarPlaceholder(size:Dp, name:String?){
    // small avatars only have room for the first character
    val initials = if (size <= 24.dp) name?.take(1) else name
    // Branches are checked top-down, so the first bound the size fits wins: 30 dp fails the 16 dp
    // bound and matches 36 dp, giving small. Anything above 36 dp ends up with medium.
    val textStyle = when {
        size <= 16.dp -> ThemeTokens.shapeTokens.small.copy(size = 8f)
        size <= 36.dp -> ThemeTokens.shapeTokens.small
        size <= 48.dp -> ThemeTokens.shapeTokens.medium
        // if all fails fallback to normal medium
        else -> ThemeTokens.shapeTokens.medium
    }
    Box(
        modifier = Modifier
            .background(ColorPalette.getTertiaryColor(), shape = CircleShape)
            .size(size),
        contentAlignment = Alignment.Center
    ) {
        // A null name shows an empty string, leaving a blank circle.
        HsDsText(
            initials ?: "",
            typography = textStyle,
            modifier = Modifier.padding(2.dp),
            color = ThemeTokens.colorScheme.neutral.text.strong.composeColor(),
            maxLines = 1,
            autoSize = true,
            autoSizeMinSize = 4.sp
        )
    }
}
