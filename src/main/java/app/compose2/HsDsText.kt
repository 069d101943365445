/*
 * Renders design-system text by turning a typography token into a Compose TextStyle and handing
 * it, with a resolved color, to BasicText. The two public overloads differ only in how color is
 * given, either as a color-scheme token converted with composeColor() or as a raw Color, and both
 * forward every argument to one private template. The template builds the style with textStyleFor
 * and the optional sizing with stepBasedAutoSize, both driven by the same autoSize flag so the
 * style and the sizing agree.
 */
package app.compose2

import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.theme.ThemeTokens
import app.typography.HsDsTypography as Typography
import com.melvinia.mobile.lib.app.hsds.color.HsDsColorScheme

/**
 * Top-level value initialized once and used as the default color by both overloads and the
 * template.
 */
private val defaultColor = ThemeTokens.colorScheme.neutral.text.strong

/**
 * Overload for a color-scheme token, converted to a Color on each composition before reaching the
 * template.
 */
@Composable
fun HsDsText(
    text: String,
    typography: Typography,
    modifier: Modifier = Modifier,
    colorScheme: HsDsColorScheme = defaultColor,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Clip,
    textAlign: TextAlign = TextAlign.Unspecified,
    autoSize: Boolean = false,
    autoSizeMinSize: TextUnit = 12.sp,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null
) = HsDsTextTemplate(
    text = text,
    typography = typography,
    modifier = modifier,
    color = colorScheme.composeColor(),
    maxLines = maxLines,
    minLines = minLines,
    overflow = overflow,
    textAlign = textAlign,
    autoSize = autoSize,
    autoSizeMinSize = autoSizeMinSize,
    onTextLayout = onTextLayout
)

/**
 * Overload for callers that already hold a Color, which is passed through unchanged.
 */
@Composable
fun HsDsText(
    text: String,
    typography: Typography,
    modifier: Modifier = Modifier,
    color: Color = defaultColor.composeColor(),
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Clip,
    textAlign: TextAlign = TextAlign.Unspecified,
    autoSize: Boolean = false,
    autoSizeMinSize: TextUnit = 12.sp,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null
) = HsDsTextTemplate(
    text = text,
    typography = typography,
    modifier = modifier,
    color = color,
    maxLines = maxLines,
    minLines = minLines,
    overflow = overflow,
    textAlign = textAlign,
    autoSize = autoSize,
    autoSizeMinSize = autoSizeMinSize,
    onTextLayout = onTextLayout
)

/**
 * Color is wrapped in a lambda because BasicText takes a color producer; the lambda captures this
 * composition's value.
 */
@Composable
private fun HsDsTextTemplate(
    text: String,
    typography: Typography,
    modifier: Modifier = Modifier,
    color: Color = defaultColor.composeColor(),
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Clip,
    textAlign: TextAlign = TextAlign.Unspecified,
    autoSize: Boolean = false,
    autoSizeMinSize: TextUnit = 12.sp,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null
) = BasicText(
    text = text,
    modifier = modifier,
    style = textStyleFor(typography, textAlign = textAlign, autoSize = autoSize),
    onTextLayout = onTextLayout,
    overflow = overflow,
    maxLines = maxLines,
    minLines = minLines,
    color = { color },
    autoSize = stepBasedAutoSize(typography, autoSize = autoSize, minSize = autoSizeMinSize)
)

/**
 * Returns null when autoSize is false, so BasicText keeps a fixed font size. Otherwise the font
 * shrinks in 1 sp steps from the typography size to minSize, e.g. size 20 with the default 12.sp
 * tries 20, 19 and so on down to 12 sp.
 */
private fun stepBasedAutoSize(typography: Typography, autoSize: Boolean, minSize: TextUnit) =
    TextAutoSize
        .StepBased(
            minFontSize = minSize,
            maxFontSize = typography.size.sp,
            stepSize = 1.sp
        )
        .takeIf { autoSize }

// Auto-sized text drops both the alignment and the line height style.
private fun textStyleFor(typography: Typography, textAlign: TextAlign, autoSize: Boolean) = if (autoSize) {
    typography.toTextStyle().copy(textAlign = TextAlign.Unspecified, lineHeightStyle = null)
} else {
    // Only this path honours the caller's textAlign, and it keeps the centered line height style
    // from toTextStyle.
    typography.toTextStyle().copy(textAlign = textAlign)
}

/**
 * Numeric size, line height and letter spacing become sp values; a null lineHeight becomes
 * Unspecified, leaving line height to the default. Each style centers text within its line height
 * without trimming the top or bottom.
 */
fun Typography.toTextStyle() = TextStyle(
    fontSize = size.sp,
    fontWeight = FontWeight(weight.weight),
    lineHeight = lineHeight?.sp ?: TextUnit.Unspecified,
    lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None
    ),
    letterSpacing = letterSpacing.sp
)
