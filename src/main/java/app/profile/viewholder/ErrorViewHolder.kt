/*
 * Renders an error list item in a Compose view. bind casts the item, and the section is composed
 * inside Theme.AppTheme. A click on the error button reports the whole item to the listener.
 */
package app.profile.viewholder

import binding.ItemBinder
import recycler.BaseViewHolder
import androidx.compose.ui.platform.ComposeView
import app.theme2.Theme
import com.melvinia.presentation.features.profile.customer.adapter.CustomerProfileListItem

internal class ErrorViewHolder(private val composeView: ComposeView) : BaseViewHolder(composeView) {

    override fun bind(item: Any, listener: ItemBinder?) {
        bindErrorItem(item as CustomerProfileListItem.ErrorItem<*>, listener)
    }

    fun bindErrorItem(item: CustomerProfileListItem.ErrorItem<*>, listener: ItemBinder?) {
        composeView.setContent {
            Theme.AppTheme {
                showErrorSection(item) { listener?.onItemClick(item) }
            }
        }
    }
}
