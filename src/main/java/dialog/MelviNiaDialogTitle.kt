package dialog

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Title component for dialogs.
 *
 * Renders a title, optionally with an icon above it; the title is centered when an icon is provided.
 *
 * @param title the dialog title (header text).
 * @param iconRes the optional header icon resource.
 * @param iconTint the header icon tint color.
 * @param iconContentDescription the header icon content description.
 */
@Composable
fun MelviNiaDialogTitle(
    title: String,
    @DrawableRes iconRes: Int? = null,
    iconTint: Color = MaterialTheme.colorScheme.primary,
    iconContentDescription: String? = null,
) {
    // Centering here places the icon; the title's own alignment is set on the text.
    Column(
        modifier = Modifier
            .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 20.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With no icon the column holds only the text, so spacedBy adds no gap above the title.
        if (iconRes != null) {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = iconContentDescription,
                modifier = Modifier.size(28.dp),
                tint = iconTint,
            )
        }
        // fillMaxWidth lets TextAlign.Start take effect; without it the column's centering would
        // center the title even when there is no icon.
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = if (iconRes != null) TextAlign.Center else TextAlign.Start,
            style = MaterialTheme.typography.headlineSmall,
        )
    }
}
