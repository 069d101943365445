/*
 * Wraps a spinner that lists customers by formatted email so the user can pick whom a reply goes
 * to; populateCustomers fills it and reports the chosen customer both at once and on each later
 * selection.
 */
package net.melvinia.android.domain.conversations.compose.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.jaredrummler.materialspinner.MaterialSpinner
import kotlinx.android.synthetic.main.view_legacy_compose_reply_to.view.*
import net.melvinia.android.R
import net.melvinia.android.domain.conversations.compose.model.CustomerUi

class LegacyReplyToView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Last non-empty list passed to populateCustomers; spinner positions index into it.
     */
    private var customers: List<CustomerUi> = emptyList()

    init {
        View.inflate(context, R.layout.view_legacy_compose_reply_to, this)
    }

    fun populateCustomers(
        currentPosition: Int,
        customers: List<CustomerUi>,
        onReplyToCustomerSelected: (CustomerUi) -> Unit
    ) {
        // The listener reads this.customers when an item is picked, so it resolves positions
        // against the list stored below rather than against this call's argument.
        replyToSpinner.setOnItemSelectedListener(
            MaterialSpinner.OnItemSelectedListener<Any> { _, position, _, _ ->
                onReplyToCustomerSelected(this.customers[position])
            })

        // An empty list leaves the previous items and selection as they were and fires no
        // callback.
        if (customers.isNotEmpty()) {
            this.customers = customers
            replyToSpinner.setItems(this.customers.map { it.emailFormatted })
            replyToSpinner.setSelectedIndex(currentPosition)
            onReplyToCustomerSelected(this.customers[currentPosition])
        }
    }
}
