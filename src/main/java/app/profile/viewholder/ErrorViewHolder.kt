package app.profile.viewholder

import adapter.BaseViewHolder
import adapter.OnItemClick
import androidx.compose.ui.platform.ComposeView
import app.theme2.MelviNiaThemeContent
import com.melvinia.presentation.features.profile.customer.adapter.CustomerProfileListItem

internal class ErrorViewHolder(private val composeView: ComposeView) : BaseViewHolder(composeView) {

    override fun bind(item: Any, listener: OnItemClick?) {
        // Throws ClassCastException if the item is not an ErrorItem.
        bindErrorItem(item as CustomerProfileListItem.ErrorItem, listener)
    }

    fun bindErrorItem(item: CustomerProfileListItem.ErrorItem, listener: OnItemClick?) {
        composeView.setContent {
            MelviNiaThemeContent {
                // The listener receives the error item itself when its button is pressed.
                showErrorSection(item) { listener?.onClick(item) }
            }
        }
    }
}
