/*
 * Backs an auto-complete field with customer rows. setAllCustomers stores the full list, the
 * filter hands that list over unchanged, and getView binds each shown customer's full name and
 * email. Until a filter run publishes, the shown list stays empty, so getCount returns zero. Row
 * views are reused through a holder kept in each view's tag.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import app.ui.binding.CustomerItemBinding
import com.melvinia.presentation.model.BaseAddresseeUi

class CustomersAutoCompleteAdapter : BaseAdapter(), Filterable {
	private var allCustomers: List<BaseAddresseeUi> = emptyList()
	private var filteredCustomers: MutableList<BaseAddresseeUi> = ArrayList()

	fun setAllCustomers(customers: List<BaseAddresseeUi>) {
		allCustomers = customers
	}

	override fun getItem(position: Int) = filteredCustomers[position]
	override fun getCount() = filteredCustomers.size
	override fun getFilter(): Filter = object : Filter() {

		// The constraint is ignored: every known customer is offered.
		override fun performFiltering(constraint: CharSequence?): FilterResults {
			return FilterResults().apply {
				values = allCustomers
				count = allCustomers.size
			}
		}

		override fun publishResults(constraint: CharSequence?, results: FilterResults) {
			// Only a non-empty result replaces the shown list. When there are no customers, the
			// previous shown list stays and the view is told the data is invalid.
			if (results.count > 0) {
				filteredCustomers = results.values as MutableList<BaseAddresseeUi>
				notifyDataSetChanged()
			} else {
				notifyDataSetInvalidated()
			}
		}
	}

	/**
	 * Ids are plain positions, so they do not follow a customer across filter runs.
	 */
	override fun getItemId(position: Int): Long {
		return position.toLong()
	}

	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		var view = convertView
		// A row is inflated only when no recycled view is passed in. Its holder goes into the tag
		// so the cast below finds it on reuse.
		if (view == null) {
			val binding = CustomerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
			view = binding.root
			view.tag = CustomerViewHolder(binding)
		}

		val viewHolder = view?.tag as CustomerViewHolder
		val customer: BaseAddresseeUi = getItem(position)
		viewHolder.bind(customer)
		return view
	}

	private class CustomerViewHolder(private val binding: CustomerItemBinding) {

		fun bind(customerUi: BaseAddresseeUi) {
			binding.customerName.text = customerUi.name.fullName
			binding.customerEmail.text = customerUi.email.value
		}
	}
}
