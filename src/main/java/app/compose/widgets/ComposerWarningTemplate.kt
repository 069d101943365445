/*
 * Renders an HTML-formatted string as a full-width warning banner, with background and text colors
 * taken from two design-system color values converted to Compose colors.
 */
package app.compose.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.compose2.composeColor
import com.melvinia.mobile.lib.app.hsds.color.HsDsColorScheme

@Composable
fun warningTemplate(
    htmlFormattedString: String,
    backgroundColor: HsDsColorScheme,
    contentColor: HsDsColorScheme
) {
    // Padding comes after the background, so the color also fills the 16dp by 14dp inset. A line
    // height of 1.5em at 13sp gives 19.5sp per line.
    Text(
        text = AnnotatedString.fromHtml(htmlFormattedString),
        modifier = Modifier
            .background(backgroundColor.composeColor())
            .padding(horizontal = 16.dp, vertical = 14.dp)
            .fillMaxWidth(),
        color = contentColor.composeColor(),
        fontSize = 13.sp,
        fontWeight = FontWeight.W400,
        lineHeight = 1.5.em
    )
}
