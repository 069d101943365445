/*
 * Lets the user enter recipients as email tokens, with customer suggestions from an adapter fed by
 * updateCustomers. Typing is debounced before the text goes to the caller's filter, and the caller
 * also receives the token list, with a valid typed email appended. bindLifecycle must run before
 * typing, setCustomers or state restore, because it sets the lateinit scope, filter and token
 * listener that those paths read. The lifecycle observer then cancels pending filtering on
 * destroy.
 */
package com.melvinia.presentation.features.compose.view.widgets

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import app.adapters.CustomersAutoCompleteAdapter
import com.melvinia.common.extensions.isValidEmail
import com.melvinia.presentation.model.AddresseeUi
import com.melvinia.presentation.model.BaseAddresseeUi
import com.melvinia.presentation.model.EmailUi
import com.tokenautocomplete.CharacterTokenizer
import com.tokenautocomplete.TokenCompleteTextView
import com.tokenautocomplete.TokenCompleteTextView.TokenClickStyle
import com.tokenautocomplete.TokenCompleteTextView.TokenListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.melvinia.android.R
import net.melvinia.android.common.extensions.layoutInflater

class CustomerEmailAutoCompleteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TokenCompleteTextView<BaseAddresseeUi>(context, attrs), DefaultLifecycleObserver {
    /**
     * Holds all customers for suggestions, and refreshFiltering filters it with the last query.
     */
    private val adapter = CustomersAutoCompleteAdapter()
    private lateinit var coroutineScope: CoroutineScope
    private var filterJob: Job? = null
    private lateinit var onFilter: (String) -> Unit
    /**
     * Last debounced completion text, reused by refreshFiltering.
     */
    private var query: String = ""
    private lateinit var customerTokenListener: TokenListener<BaseAddresseeUi>

    companion object {}

    init {
        // A space or comma ends the current entry and turns it into a token.
        setTokenizer(CharacterTokenizer(listOf(' ', ','), ","))
        // Clicking a token selects it instead of deleting it.
        setTokenClickStyle(TokenClickStyle.SelectDeselect)
        allowCollapse(false)
        setAdapter(adapter)
    }

    fun setCustomers(customers: List<BaseAddresseeUi>) {
        runWithoutTokenListener {
            replaceCustomers(customers)
        }
    }

    override fun getFreezesText(): Boolean {
        return false
    }

    /**
     * Clears the tokens and adds each customer in order. The caller has detached the token
     * listener, so nothing is reported.
     */
    private fun replaceCustomers(customers: List<BaseAddresseeUi>) {
        objects.clear()
        customers.forEach { customer -> addObjectSync(customer) }
    }

    fun updateCustomers(customers: List<BaseAddresseeUi>) {
        this.adapter.setAllCustomers(customers)
        // Filters again at once with the stored query, so suggestions reflect the new customers
        // without waiting for typing.
        refreshFiltering()
    }

    private fun applyInputFilter(
        onFilter: (String) -> Unit,
        onTokenChanged: (List<BaseAddresseeUi>) -> Unit,
        inputText: String
    ) {
        onFilter(inputText)
        if (inputText.isValidEmail()) {
            val tokens = objects
            if (tokens.any { it.email.value == inputText }) {
                onTokenChanged(tokens)
            } else {
                val updatedTokens = tokens + AddresseeUi(
                    email = EmailUi(
                        value = inputText
                    )
                )
                onTokenChanged(updatedTokens)
            }
        } else {
            onTokenChanged(objects)
        }
    }

    fun bindLifecycle(
        lifecycle: Lifecycle,
        onFilter: (String) -> Unit,
        onTokenChanged: (List<BaseAddresseeUi>) -> Unit
    ) {
        lifecycle.addObserver(this)
        // This scope is cancelled when the lifecycle is destroyed, which also ends any pending
        // filter job.
        coroutineScope = lifecycle.coroutineScope
        this.onFilter = { inputText ->
            applyInputFilter(onFilter, onTokenChanged, inputText)
        }
        customerTokenListener =
            CustomerTokenListener(
                onTokenChanged,
                this
            )
        setTokenListener(customerTokenListener)
    }

    override fun shouldIgnoreToken(token: BaseAddresseeUi): Boolean {
        // Also rejects tokens with an empty email, such as the one defaultObject builds from null
        // text.
        return token in objects || token.email.value.isEmpty()
    }

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        runWithoutTokenListener {
            restoreInstanceState(parcelable)
        }
        // Runs after the restore so the cursor ends up after the restored text.
        setSelection(text.length)
    }

    private fun restoreInstanceState(parcelable: Parcelable?) {
        super.onRestoreInstanceState(parcelable)
    }

    // Waits 250 ms before filtering; a new call cancels the pending one.
    override fun performFiltering(text: CharSequence, keyCode: Int) {
        // Typing "ab" quickly launches a job for "a" that is cancelled by the one for "b". Only
        // the last job reads the completion text and filters, and a blank result is stored but not
        // sent. The base filtering is not called here; only refreshFiltering reaches it.
        filterJob?.cancel()
        filterJob = coroutineScope.launch {
            delay(250)
            query = currentCompletionText()
            if (!query.isBlank()) {
                onFilter(query)
            }
        }
    }

    fun refreshFiltering() {
        super.performFiltering(query, 100)
    }

    /**
     * Null text gives an empty email, which shouldIgnoreToken then rejects.
     */
    override fun defaultObject(completionText: String?): AddresseeUi {
        return AddresseeUi(
            email = EmailUi(value = completionText.orEmpty())
        )
    }

    override fun getViewForObject(token: BaseAddresseeUi): View {
        val inflater = context.layoutInflater()
        val parent = parent as ViewGroup
        // The cast needs view_customer_chip to have a CustomerTokenTextView root.
        val view: CustomerTokenTextView =
            inflater.inflate(R.layout.view_customer_chip, parent, false) as CustomerTokenTextView
        view.bind(token)
        return view
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Cancels a pending filter and drops the reference to it.
        filterJob?.cancel()
        filterJob = null
    }

    /**
     * Additions and removals report the whole current token list.
     */
    class CustomerTokenListener(
        private val onTokenChanged: (List<BaseAddresseeUi>) -> Unit,
        private val view: CustomerEmailAutoCompleteView
    ) : TokenListener<BaseAddresseeUi> {
        override fun onTokenAdded(token: BaseAddresseeUi?) {
            onTokenChanged(view.objects)
        }
        override fun onTokenRemoved(token: BaseAddresseeUi?) {
            onTokenChanged(view.objects)
        }

        /**
         * Ignored tokens, such as duplicates, are not reported.
         */
        override fun onTokenIgnored(token: BaseAddresseeUi?) {}
    }

    private fun runWithoutTokenListener(updateWithoutListener: () -> Unit) {
        // Only the token listener is detached, so text changes still reach performFiltering.
        setTokenListener(null)
        updateWithoutListener()
        setTokenListener(customerTokenListener)
    }
}
