/*
 * Groups the To, Cc and Bcc recipient autocomplete fields and connects each one's filter and
 * token-change events to a CcBccPresenter. The presenter answers through the EmailInputView
 * methods, which pick the matching field or spinner by EmailTypeUi. Cc and Bcc start collapsed
 * behind a label. Tapping it, supplying initial Cc/Bcc addresses, or restoring a saved expanded
 * state reveals them. The expanded flag and isForward are written through StateSaver so they
 * survive view recreation, child views are found through a lazily built id cache, and subclasses
 * supply the presenter.
 */
package net.melvinia.android.domain.conversations.compose.emailinput.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import com.melvinia.presentation.features.compose.model.EmailTypeUi
import net.melvinia.android.R
import net.melvinia.android.common.BaseCustomView
import net.melvinia.android.common.extensions.hide
import net.melvinia.android.common.extensions.show
import net.melvinia.android.common.extensions.snack
import net.melvinia.android.domain.conversations.compose.model.PersonToken
import net.melvinia.android.domain.conversations.compose.model.validEmailsOnly
import net.melvinia.android.domain.conversations.emailinput.contract.CcBccPresenter
import net.melvinia.android.domain.conversations.emailinput.contract.EmailInputView

abstract class LegacyEmailInputGroupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCustomView(context, attrs, defStyleAttr), EmailInputView {

    /**
     * Only the To field's suggestion requests receive this flag. It is set by markForward and
     * persisted with the view state.
     */
    @State
    var isForward = false
    /**
     * Records whether Cc/Bcc were revealed so onRestoreInstanceState can reveal them again.
     */
    @State
    var ccBccViewsVisibleState = false
    /**
     * The flag is set before the views are shown, so a save at any later point records the
     * expanded state.
     */
    protected val showCcBccOnClickListener: View.OnClickListener = View.OnClickListener {
        ccBccViewsVisibleState = true
        showCcBccViews()
    }

    abstract val presenter: CcBccPresenter

    /**
     * The lambdas read presenter when events fire, so it must be initialised by then. Tokens are
     * reduced to valid emails before fetching; Cc and Bcc omit isForward.
     */
    fun observeAutoCompletes(lifecycle: Lifecycle){
        toEmailsAutoComplete.bindLifecycle(
            lifecycle,
            onFilter = { presenter.clearSuggestions(it, EmailTypeUi.TO) },
            onTokenChanged = { presenter.fetchSuggestions(it.validEmailsOnly(), EmailTypeUi.TO, isForward) }
        )

        ccEmailsAutoComplete.bindLifecycle(
            lifecycle,
            onFilter = { presenter.clearSuggestions(it, EmailTypeUi.CC) },
            onTokenChanged = { presenter.fetchSuggestions(it.validEmailsOnly(), EmailTypeUi.CC) }
        )

        bccEmailsAutoComplete.bindLifecycle(
            lifecycle,
            onFilter = { presenter.clearSuggestions(it, EmailTypeUi.BCC) },
            onTokenChanged = { presenter.fetchSuggestions(it.validEmailsOnly(), EmailTypeUi.BCC) }
        )
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        // This runs after inflation so the label can be found by id.
        showCcBccLabel.setOnClickListener(showCcBccOnClickListener)
    }

    /**
     * Presenter callback that routes the list to the field matching the type.
     */
    override fun showSuggestions(type: EmailTypeUi, suggestions: List<PersonToken>) {
        when (type) {
            EmailTypeUi.TO -> toEmailsAutoComplete.updateSuggestions(suggestions)
            EmailTypeUi.CC -> ccEmailsAutoComplete.updateSuggestions(suggestions)
            EmailTypeUi.BCC -> bccEmailsAutoComplete.updateSuggestions(suggestions)
        }
    }

    override fun showLoading(type: EmailTypeUi) = when (type) {
        EmailTypeUi.TO -> toViewLoading.show()
        EmailTypeUi.CC -> ccViewLoading.show()
        EmailTypeUi.BCC -> bccViewLoading.show()
    }

    override fun hideLoading(type: EmailTypeUi) = when (type) {
        EmailTypeUi.TO -> toViewLoading.hide()
        EmailTypeUi.CC -> ccViewLoading.hide()
        EmailTypeUi.BCC -> bccViewLoading.hide()
    }

    override fun showSnackbar(message: String) {
        snack(message)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // StateSaver fills the @State fields from the bundle and returns the parent state for
        // super, so the flag is already restored when checked below.
        super.onRestoreInstanceState(StateSaver.restoreInstanceState(this, state))
        if (ccBccViewsVisibleState) {
            // Restoring the flag alone does not change visibility, so the views are revealed here.
            showCcBccViews()
        }
    }

    override fun onSaveInstanceState(): Parcelable =
        StateSaver.saveInstanceState(this, super.onSaveInstanceState())

    /**
     * One-way switch: nothing here resets it except a state restore.
     */
    fun markForward() {
        isForward = true
    }

    /**
     * Nothing reverses this; the label stays hidden and the container stays shown.
     */
    fun showCcBccViews() {
        showCcBccLabel.hide()
        showCcBccLabelDivider.hide()
        ccBccContainer.show()
    }

    fun setCcBccEmails(ccEmails: List<String>?, bccEmails: List<String>?) {
        ccEmailsAutoComplete.setInitialEmails(ccEmails)
        bccEmailsAutoComplete.setInitialEmails(bccEmails)
        ccBccViewsVisibleState = ((ccEmails != null && ccEmails.isNotEmpty())
                || (bccEmails != null && bccEmails.isNotEmpty()))
        if (ccBccViewsVisibleState) {
            showCcBccViews()
        }
    }

    fun setToEmails(toEmails: List<String>) {
        toEmailsAutoComplete.setInitialEmails(toEmails)
    }

    fun limitToEmailTokens() {
        // Limits the To field to a single recipient token.
        toEmailsAutoComplete.setTokenLimit(1)
    }

    // Looks views up by id once and caches the result, including misses
    open fun findCachedView(id: Int): View? {
        // The map is created on first lookup.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A stored null counts as absent, so an id that is not found is searched again on the next
        // call.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * These getters cast to non-null types, so they throw if the id is absent from the inflated
     * layout.
     */
    private val bccEmailsAutoComplete: LegacyCustomerEmailAutoCompleteView
        get() = findCachedView(R.id.bccEmailsAutoComplete) as LegacyCustomerEmailAutoCompleteView
    private val bccViewLoading: ProgressBar
        get() = findCachedView(R.id.bccViewLoading) as ProgressBar
    private val ccEmailsAutoComplete: LegacyCustomerEmailAutoCompleteView
        get() = findCachedView(R.id.ccEmailsAutoComplete) as LegacyCustomerEmailAutoCompleteView
    private val ccViewLoading: ProgressBar
        get() = findCachedView(R.id.ccViewLoading) as ProgressBar
    private val showCcBccLabel: TextView
        get() = findCachedView(R.id.showCcBccLabel) as TextView
    private val showCcBccLabelDivider: View
        get() = findCachedView(R.id.showCcBccLabelDivider) as View
    private val ccBccContainer: LinearLayout
        get() = findCachedView(R.id.ccBccContainer) as LinearLayout
    private val toEmailsAutoComplete: LegacyCustomerEmailAutoCompleteView
        get() = findCachedView(R.id.toEmailsAutoComplete) as LegacyCustomerEmailAutoCompleteView
    private val toViewLoading: ProgressBar
        get() = findCachedView(R.id.toViewLoading) as ProgressBar
}
