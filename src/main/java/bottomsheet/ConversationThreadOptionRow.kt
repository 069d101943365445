/*
 * Draws one full-width, tappable row for a thread operation, with an icon followed by its label.
 * The colours are chosen from the operation's type. DEFAULT takes the label colour from the
 * theme's headline colour. WARNING takes both colours from the details style.
 */
package bottomsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme2.localColors as LocalThemeColors

import com.melvinia.presentation.features.conversation.details.DetailsStyleDefaults
import com.melvinia.presentation.features.conversation.details.model.ConversationThreadOperation
import com.melvinia.presentation.features.conversation.details.model.ConversationThreadOptionType

@Composable
fun ConversationThreadOptionRow(
    operation: ConversationThreadOperation,
    onClick: () -> Unit
) {
    // The details style is read from a composition local, so its colours follow whatever style is
    // provided higher up the tree.
    val detailsStyle = DetailsStyleDefaults.getLocalDetailsStyle().current
    // First color is used for the label, second for the icon tint
    val (textColor, iconColor) = when (operation.type) {
        // For DEFAULT, the icon is tinted with the style's containerColor rather than a content
        // colour.
        ConversationThreadOptionType.DEFAULT -> Pair(LocalThemeColors.current.textColorHeadline, detailsStyle.containerColor)
        // For WARNING, the label uses the style's borderColor and the icon uses its contentColor.
        ConversationThreadOptionType.WARNING -> Pair(detailsStyle.borderColor, detailsStyle.contentColor)
    }

    // Because clickable comes before padding, the padded area is part of the tap target.
    // onClickLabel gives accessibility services a description of the click action.
    Row(
        modifier = Modifier
            .clickable(
                onClickLabel = stringResource(operation.contentDescription),
                onClick = onClick
            )
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description because the label text next to it already names the
        // operation.
        Icon(
            painter = painterResource(operation.icon),
            contentDescription = null,
            tint = iconColor
        )

        Text(
            text = stringResource(operation.labelRes),
            color = textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.W400
        )
    }
}
