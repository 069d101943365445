/*
 * A token field for recipient emails: typed text becomes PersonToken chips, and filtering is
 * debounced in a lifecycle coroutine scope before the query reaches the caller. bindLifecycle must
 * run before any filtering, because it supplies the scope, the filter callback and the token
 * listener. Suggestions come back through updateSuggestions. Bulk changes, such as initial emails
 * and restored state, run with the listener detached so they report no token changes.
 */
package net.melvinia.android.domain.conversations.compose.emailinput.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.coroutineScope
import com.melvinia.common.extensions.isEmail
import com.tokenautocomplete.CharacterTokenizer
import com.tokenautocomplete.TokenCompleteTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.melvinia.android.R
import net.melvinia.android.common.extensions.layoutInflater
import net.melvinia.android.domain.conversations.compose.model.PersonToken
import net.melvinia.android.domain.conversations.compose.view.LegacyPersonTokenTextView

class LegacyCustomerEmailAutoCompleteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TokenCompleteTextView<PersonToken>(context, attrs),
    LifecycleObserver {

    private var filterJob: Job? = null
    private var query: String = ""
    private val suggestionAdapter = PersonSuggestionAdapter()
    private var tokenListener: TokenCompleteTextView.TokenListener<PersonToken>? = null

    private lateinit var coroutineScope: CoroutineScope
    private lateinit var onFilter: (query: String) -> Unit

    init {
        // Space and comma are the characters that split tokens.
        setTokenizer(CharacterTokenizer(listOf(' ', ','), ","))
        setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.SelectDeselect)
        K(false)
        setAdapter(suggestionAdapter)
        setPrefixEnabled(false)
        w(false)
    }

    /**
     * Detaches the listener so the block fires no token callbacks, then reattaches it only if
     * bindLifecycle has already set one.
     */
    private fun withoutTokenListener(updateWithoutListener: () -> Unit) {
        setTokenListener(null)
        updateWithoutListener()
        tokenListener?.let { setTokenListener(it) }
    }

    override fun getFreezesText(): Boolean {
        return false
    }

    /**
     * A null completion text yields a token with an empty email.
     */
    override fun defaultObject(completionText: String?): PersonToken {
        return PersonToken(completionText.orEmpty())
    }

    override fun R(token: PersonToken): Boolean {
        return objects.contains(token) || token.email.isEmpty()
    }

    /**
     * Runs the library filter directly on the last debounced query, skipping the delay in the
     * override below.
     */
    fun refilter() {
        super.performFiltering(query, 100)
    }

    /**
     * Needs a ViewGroup parent, and person_view must inflate to a LegacyPersonTokenTextView, or
     * the casts fail.
     */
    override fun getViewForObject(token: PersonToken): View {
        return context
            .layoutInflater()
            .inflate(R.layout.person_view, parent as ViewGroup, false)
            .let { view -> (view as LegacyPersonTokenTextView).apply { bindPerson(token) } }
    }

    fun bindLifecycle(
        lifecycle: Lifecycle,
        onFilter: (query: String) -> Unit,
        onTokenChanged: (tokens: List<PersonToken>) -> Unit
    ) {
        lifecycle.addObserver(this)
        coroutineScope = lifecycle.coroutineScope
        this.onFilter = { query: String ->
            onFilter(query)
            if (query.isEmail() && objects.none { token -> token.email == query }) {
                onTokenChanged(objects + PersonToken(query))
            } else {
                onTokenChanged(objects)
            }
        }

        tokenListener = object : TokenCompleteTextView.TokenListener<PersonToken> {
            // a and c both report the full current token list; b reports nothing.
            override fun a(token: PersonToken?) {
                onTokenChanged(objects)
            }

            override fun c(token: PersonToken?) {
                onTokenChanged(objects)
            }

            override fun b(token: PersonToken?) {
                // no-op
            }
        }
        tokenListener?.apply(::setTokenListener)
    }

    fun updateSuggestions(suggestions: List<PersonToken>) {
        suggestionAdapter.setSuggestions(suggestions)
        refilter()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        filterJob?.cancel()
        filterJob = null
    }

    /**
     * Restored tokens are applied with the listener detached so they are not reported; the cursor
     * then moves to the end of the text.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        withoutTokenListener {
            super.onRestoreInstanceState(state)
        }
        setSelection(text.length)
    }

    override fun performFiltering(text: CharSequence, keyCode: Int) {
        // Each call cancels the pending job, so only text left unchanged for 250 ms is filtered,
        // and blank queries reach no callback.
        filterJob?.cancel()
        filterJob = coroutineScope.launch {
            delay(FILTER_DELAY_MS)
            query = B()
            if (!query.isBlank()) {
                onFilter(query)
            }
        }
    }

    companion object {
        private const val FILTER_DELAY_MS = 250L
    }

    /**
     * A blank email changes no tokens but still clears focus.
     */
    fun setEmail(email: String) {
        setInitialEmails(listOf(email))
        clearFocus()
    }

    fun setInitialEmails(emails: List<String>?) {
        val validEmails = emails.orEmpty()
            .filterNot(String::isBlank)

        if (validEmails.isNotEmpty()) {
            withoutTokenListener {
                objects.clear()
                validEmails.forEach {
                    v(PersonToken(it))
                }
            }
        }
    }
}
