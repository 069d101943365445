package app.adapters

import android.content.Context
import com.melvinia.common.extensions.isNotNullOrEmpty
import com.jaredrummler.materialspinner.a_2

abstract class ItemSpinnerAdapter(
	context: Context,
	items: MutableList<out Any?>
) : a_2<Any?>(context, items) {

	/**
	 * When b() is null or empty, position is ignored and null is returned.
	 */
	override fun getItem(position: Int): Any? {
		return if (b().isNotNullOrEmpty()) {
			super.getItem(position)
		} else {
			null
		}
	}
}
