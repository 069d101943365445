/*
 * A token-style email entry field that puts off customer searches until typing pauses. Each filter
 * request from the library cancels the pending message and posts a new one 250 ms later; when that
 * message arrives, the term is stored in currentQuery and the presenter is asked to search
 * customers. Each token is an ApiSearchCustomer shown as a row with its email, and emails reads
 * them back in order. A paste is split on commas into tokens. setup must run before the first
 * delayed message is delivered, because the handler reads the lateinit compose mode.
 */
package net.melvinia.android.domain.conversations.compose.fields.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tokenautocomplete.TokenCompleteTextView
import net.melvinia.android.R
import net.melvinia.android.api.util.isValidEmail
import net.melvinia.android.api.responses.conversations.ApiSearchCustomer
import net.melvinia.android.domain.conversations.compose.model.ComposeMode
import net.melvinia.android.domain.conversations.presenter.fields.ComposeFieldsPresenter

/**
 * The TokenComplete library queries for new data every time the user types.
 * DelayAutoCompleteEmailsView instead waits for the user to finish typing before querying.
 */

private const val TRIGGER_SERVER_QUERY = 100
private const val QUERY_UNCHECKED_TERM_DELAY = 250L

class DelayAutoCompleteEmailsView(context: Context, attrs: AttributeSet?) :
        TokenCompleteTextView<ApiSearchCustomer>(context, attrs) {

    /**
     * Assigned only in setup. A query message handled before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var composeMode: ComposeMode
    private var presenter: ComposeFieldsPresenter? = null
    private var currentQuery: String? = null

    /**
     * The no-argument Handler is bound to the looper of the thread that constructs this view, so
     * searches run on that thread.
     */
    private inner class EmailQueryHandler : Handler() {

        override fun handleMessage(msg: Message) {
            // The cast depends on the message object being the CharSequence that performFiltering
            // posts.
            val queryTerm = (msg.obj as CharSequence).toString()
            currentQuery = queryTerm
            // With no presenter, the search is skipped but currentQuery is still updated, so
            // refilterCurrentQuery can still use it.
            presenter?.searchCustomers(currentQuery.orEmpty(), composeMode)
        }
    }

    private val handler: EmailQueryHandler = EmailQueryHandler()

    fun setup(
            presenter: ComposeFieldsPresenter,
            composeMode: ComposeMode
    ) {
        this.presenter = presenter
        this.composeMode = composeMode
    }

    override fun defaultObject(input: String?): ApiSearchCustomer {
        // Typed text becomes an email token only when isValidEmail accepts it.
        return if (isValidEmail(input)) ApiSearchCustomer.withEmail(input.orEmpty()) else ApiSearchCustomer.withEmail("")
    }

    override fun getViewForObject(customer: ApiSearchCustomer): View {
        val l = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The parent is passed only to get layout params. With attachToRoot false, the row is
        // returned unattached for the library to place.
        val view = l.inflate(R.layout.row_contact_item, parent as ViewGroup, false)
        (view.findViewById<View>(R.id.contactEmail) as TextView).text = customer.email
        return view
    }

    /**
     * Rebuilt on every read from the current tokens, in token order. The capacity of 10 is only an
     * initial size.
     */
    val emails: List<String>
        get() {
            val emails: MutableList<String> = ArrayList(10)
            for (contact in objects) {
                emails.add(contact.email)
            }
            return emails
        }

    /**
     * With null, only the typed text is cleared. Otherwise one ApiSearchCustomer token is added
     * for each given email.
     */
    fun addEmails(emails: List<String>?) {
        A()
        text.clear()

        if (emails != null) {
            objects.forEach {
                s(it)
            }

            for (e in emails) {
                s(ApiSearchCustomer.withEmail(e))
            }
        }
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        // The superclass handles the paste first, so the pasted text is already in the field when
        // addPastedEmails reads it.
        val consumed = super.onTextContextMenuItem(id)
        when (id) {
            android.R.id.paste -> addPastedEmails()
        }
        return consumed
    }

    private fun addPastedEmails() {
        val pasted = text.toString()
        val emails: MutableList<String> = ArrayList()
        for (email in pasted.split(",").map { it.trim() }.toTypedArray()) {
            if (isValidEmail(email)) {
                emails.add(email)
            }
        }

        if (emails.isNotEmpty()) {
            addEmails(emails)
        }
    }

    /**
     * Re-runs the library's filtering right away with the last query sent to the presenter,
     * skipping the delay. It does nothing before the first query.
     */
    fun refilterCurrentQuery() {
        val query = currentQuery
        if (query != null) {
            super.performFiltering(query, 0, query.length, 100)
        }
    }

    override fun performFiltering(text: CharSequence, keyCode: Int) {
        // Cancelling first collapses quick typing into one query. At one keystroke every 100 ms,
        // each keystroke resets the timer, so only the term left 250 ms after the last keystroke
        // is searched.
        handler.removeMessages(TRIGGER_SERVER_QUERY)
        handler.sendMessageDelayed(handler.obtainMessage(TRIGGER_SERVER_QUERY, D()), QUERY_UNCHECKED_TERM_DELAY)
    }
}
