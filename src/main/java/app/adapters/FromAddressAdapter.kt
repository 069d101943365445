/*
 * Shows each sender option in a spinner by its email, or an empty string when missing.
 */
package app.adapters

import android.content.Context
import com.melvinia.presentation.features.compose.model.FromUi

class FromAddressAdapter(
	context: Context,
	items: MutableList<FromUi?>
) : ItemSpinnerAdapter(context, items) {

	override fun getItemText(position: Int): String {
		return (getItem(position) as FromUi?)?.email.orEmpty()
	}
}
