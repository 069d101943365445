/*
 * Shows each addressee in a spinner by its formatted email, using an empty string when the item is
 * null.
 */
package app.adapters

import android.content.Context
import com.melvinia.presentation.model.BaseAddresseeUi

class AddresseeEmailAdapter(
	context: Context,
	items: MutableList<BaseAddresseeUi?>
) : ItemSpinnerAdapter(context, items) {

	override fun getItemText(position: Int): String {
		return (getItem(position) as BaseAddresseeUi?)?.getEmailFormatted().orEmpty()
	}
}
