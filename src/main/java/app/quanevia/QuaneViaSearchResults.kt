/*
 * Shows a centered message telling the user a search found nothing. The query is substituted into
 * the no_results_for string, and the text takes its color from the QuaneVia palette.
 */
package app.quanevia

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.compose2.composeColor
import app.theme.ThemeTokens
import net.melvinia.android.R

@Composable
fun QuaneViaSearchResults(
    query: String,
) {
    // Filling all available space lets Center alignment put the message in the middle of the
    // screen area.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.no_results_for, query),
            color = ThemeTokens.colorScheme.palette.quaneVia.text.composeColor(),
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp
        )
    }
}
