/*
 * Binds an email entry of the customer profile list into a Compose view. The generic bind casts
 * the item and passes it to bindEmailItem, which replaces the view's content with a copyable row.
 * Clicking the row hands the item back to the listener.
 */
package app.profile.viewholder

import binding.ItemBinder
import recycler.BaseViewHolder
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.melvinia.presentation.features.profile.customer.adapter.CustomerProfileListItem
import net.melvinia.android.R

class EmailViewHolder(private val composeView: ComposeView) : BaseViewHolder(composeView) {

    /**
     * The cast throws ClassCastException if the adapter routes any other item type to this holder.
     */
    override fun bind(item: Any, listener: ItemBinder?) {
        bindEmailItem(item as CustomerProfileListItem.EmailItem, listener)
    }

    fun bindEmailItem(item: CustomerProfileListItem.EmailItem, listener: ItemBinder?) {
        composeView.setContent {
            val email = item.addressee.email.value

            CustomerProfileCopyableItem(
                value = email,
                onClick = { listener?.onItemClick(item) },
                onClickLabel = stringResource(R.string.cd_copy_email_template, email),
                valueFontWeight = if (item.isPrimaryEmail) FontWeight.Medium else FontWeight.Normal
            )
        }
    }
}
