package app.adapters

import android.content.Context
import com.melvinia.common.extensions.isNotNullOrEmpty
import com.jaredrummler.materialspinner.MaterialSpinnerAdapter

abstract class ItemSpinnerAdapter(
	context: Context,
	items: MutableList<out Any?>
) : MaterialSpinnerAdapter<Any?>(context, items) {

	/**
	 * When getItems() is null or empty, position is ignored and null is returned.
	 */
	override fun getItem(position: Int): Any? {
		return if (getItems().isNotNullOrEmpty()) {
			super.getItem(position)
		} else {
			null
		}
	}
}
