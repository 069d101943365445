/*
 * Draws filled and outlined Material 3 buttons that share one rounded shape, padding and label
 * style, with colors taken from theme tokens by default. Each public composable turns its
 * HsDsColorScheme arguments into Compose colors with composeColor() and hands them to Material's
 * button color defaults. Both render their label through one private text helper, so label styling
 * changes in one place.
 */
package O4

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose2.composeColor
import app.theme.ThemeTokens
import com.melvinia.mobile.lib.app.hsds.color.HsDsColorScheme

/**
 * Default inner padding: the filled button lets callers replace it, while the outlined button
 * always uses it.
 */
private val ButtonPadding = PaddingValues(horizontal = 24.dp, vertical = 12.dp)
private val ButtonShape = RoundedCornerShape(12.dp)

@Composable
public fun HsDsButton(
    modifier: Modifier = Modifier,
    buttonText: String,
    containerColor: HsDsColorScheme = ThemeTokens.colorScheme.primary.surface.base,
    contentColor: HsDsColorScheme = ThemeTokens.colorScheme.primary.content.base,
    padding: PaddingValues = ButtonPadding,
    onClick: () -> Unit,
) {
    // Colors go to buttonColors by position, container first and content second, so swapping the
    // arguments would invert the colors; disabled colors keep Material defaults.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = ButtonShape,
        colors =
            ButtonDefaults.buttonColors(
                containerColor.composeColor(),
                contentColor.composeColor(),
            ),
        contentPadding = padding,
    ) {
        HsButtonText(buttonText)
    }
}

@Composable
public fun HsDsOutlineButton(
    modifier: Modifier = Modifier,
    buttonText: String,
    contentColor: HsDsColorScheme = ThemeTokens.colorScheme.primary.content.accent,
    onClick: () -> Unit,
) {
    // Only the content color is set, so the container and border keep Material's outlined
    // defaults.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = ButtonShape,
        colors =
            ButtonDefaults.outlinedButtonColors(
                contentColor = contentColor.composeColor(),
            ),
        contentPadding = ButtonPadding,

        ) {
        HsButtonText(buttonText)
    }
}

@Composable
private fun HsButtonText(text: String) {
        // No color is set here, so the label takes the content color that the enclosing button
        // provides.
        Text(
            text = text,
            fontSize = 16.sp,
            fontWeight = FontWeight.W500,
            letterSpacing = 0.1.sp,
            lineHeight = 24.sp,
        )
}
