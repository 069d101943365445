/*
 * Renders a profile section heading in Compose: an optional divider above the title text, styled
 * from the app theme.
 */
package app.profile.viewholder

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.Theme
import app.theme2.localColors
import binding.ItemBinder
import com.melvinia.presentation.features.profile.customer.adapter.CustomerProfileListItem
import recycler.BaseViewHolder

/**
 * The heading of a customer profile section, under a divider when the item asks for one.
 */
class SectionTitleViewHolder(private val composeView: ComposeView) : BaseViewHolder(composeView) {

    override fun bind(item: Any, itemBinder: ItemBinder?) {
        // Only SectionTitleItem is accepted; any other item type throws ClassCastException.
        val section = item as CustomerProfileListItem.SectionTitleItem
        composeView.setContent {
            // The content is wrapped in AppTheme so that localColors.current resolves to the
            // theme's palette, not to the local's default.
            Theme.AppTheme {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // The divider fills the column's full width, because the column is
                    // fillMaxWidth.
                    if (section.hasDivider) {
                        HorizontalDivider()
                    }
                    // Padding is 16dp on the start, top and end but only 4dp below, so the title
                    // sits close to the rows of its section. The semantics block gives
                    // accessibility services the item's contentDescription in place of the title
                    // text.
                    Text(
                        text = section.title,
                        color = localColors.current.textColorLight,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W500,
                        modifier = Modifier
                            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 4.dp)
                            .semantics { contentDescription = section.contentDescription },
                    )
                }
            }
        }
    }
}
