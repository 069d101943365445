/*
 * Shows a customer spinner for choosing the reply recipient and keeps the message provider's
 * target customer in step with the selection. setComposeMode must be called before showCustomers,
 * because showCustomers reads the lateinit compose mode. setComposeMode also installs the listener
 * that maps a picked position back into the sorted customer list.
 */
package net.melvinia.android.domain.conversations.compose.fields.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.jaredrummler.materialspinner.MaterialSpinner
import javax.inject.Inject
import net.melvinia.android.R
import net.melvinia.android.core.compose.message.MessageProvider
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.common.extensions.hide
import net.melvinia.android.domain.conversations.compose.model.ComposeMode
import net.melvinia.android.domain.conversations.compose.model.CustomerUi

class ReplyToView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : LinearLayout(context, attrs, defStyleAttr) {
        @Inject lateinit var currentMessageProvider: MessageProvider
        // Sorted copy of the shown customers; spinner positions index into this list.
        internal lateinit var customers: List<CustomerUi>
        private lateinit var composeMode: ComposeMode

        init {
            inflate(context, R.layout.view_to, this)
        }

        private fun selectCustomer(position: Int) {
            val actionSpinner = findViewById<MaterialSpinner>(R.id.composeToCustomerSpinner)
            actionSpinner.setSelectedIndex(position)
            currentMessageProvider.setToCustomer(customers[position])
        }

        fun showCustomers(customers: List<CustomerUi>) {
            // Notes, new conversations and an empty customer list hide the view and leave the
            // customers list unset.
            if (composeMode == ComposeMode.NOTE || (composeMode == ComposeMode.NEW_CONVO || customers.isEmpty())) {
                hide()
            } else {
                // Sorting default customers first makes index 0 a default when one exists, so that
                // customer is preselected and stored in the provider.
                this.customers = customers.sortedWith(CustomerDefaultComparator())
                selectCustomer(0)
                val actionSpinner = findViewById<MaterialSpinner>(R.id.composeToCustomerSpinner)
                actionSpinner.setItems(this.customers.map { it.emailFormatted })
            }
        }

        fun setComposeMode(composeMode: ComposeMode) {
            this.composeMode = composeMode

            val actionSpinner = findViewById<MaterialSpinner>(R.id.composeToCustomerSpinner)
            actionSpinner.setOnItemSelectedListener(
                object : MaterialSpinner.OnItemSelectedListener<Any> {
                    override fun onItemSelected(
                        view: MaterialSpinner?,
                        position: Int,
                        id: Long,
                        item: Any?,
                    ) {
                        // The position is a valid index into customers because the spinner items
                        // were built from that same sorted list, in the same order.
                        currentMessageProvider.setToCustomer(customers[position])
                    }
                },
            )
        }

        override fun onFinishInflate() {
            super.onFinishInflate()
            (context.applicationContext as MelviNiaApplication)
                .appComponent
                .inject(this)
        }
        internal class CustomerDefaultComparator : Comparator<CustomerUi> {
            // Default customers come first
            override fun compare(
                first: CustomerUi,
                second: CustomerUi,
            ): Int {
                // The arguments are swapped so that true sorts before false. A default first and a
                // non-default second give compareValues(false, true), a negative result, which
                // places the default first. Ties keep their input order because sortedWith is
                // stable.
                return compareValues(second.isDefault, first.isDefault)
            }
        }
    }
