/*
 * Debounces autocomplete typing: each filter request replaces any pending one and is posted after
 * a 250 ms delay, so only the last input in that window reaches the presenter's customer search.
 * bind must be called before the first delayed message is handled, since the handler reads the
 * lateinit presenter and compose mode.
 */
package net.melvinia.android.domain.conversations.compose.fields.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import net.melvinia.android.domain.conversations.compose.model.ComposeMode
import net.melvinia.android.domain.conversations.shared.presenter.ComposeFieldsPresenter

class DelayAutoCompleteTextView
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatAutoCompleteTextView(context, attrs) {

        // Holds the last query passed to the presenter; refreshFilter reruns the base filtering
        // with it.
        private var text: String = ""
        private lateinit var composeMode: ComposeMode
        private lateinit var presenter: ComposeFieldsPresenter

        fun bind(presenter: ComposeFieldsPresenter, composeMode: ComposeMode) {

            this.presenter = presenter
            this.composeMode = composeMode
        }

        fun refreshFilter() {
            super.performFiltering(text, WHAT)
        }

        // Built with the no-argument Handler constructor, so messages run on the looper of the
        // thread that created the view.
        private val filterHandler =
            object : Handler() {
                override fun handleMessage(msg: Message) {
                    text = (msg.obj as CharSequence).toString()
                    presenter.searchCustomers(text, composeMode)
                }
            }

        // Filtering is debounced: only the last input within the delay reaches the presenter
        override fun performFiltering(
            text: CharSequence,
            keyCode: Int,
        ) {
            // Dropping pending messages first means typing "abc" quickly sends one search for
            // "abc" rather than three.
            filterHandler.removeMessages(WHAT)

            val message = filterHandler.obtainMessage(WHAT, text)

            filterHandler.sendMessageDelayed(message, AUTOCOMPLETE_DELAY.toLong())
        }

        fun setDisplayedCustomerEmail(customerEmail: String?) {
            setText(customerEmail ?: "")
        }

        companion object {
            private const val WHAT = 100
            private const val AUTOCOMPLETE_DELAY = 250
        }
    }
