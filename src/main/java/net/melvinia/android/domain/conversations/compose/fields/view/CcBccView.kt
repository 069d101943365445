/*
 * A Cc and Bcc section of a compose screen: a label container is shown until it is tapped or
 * recipients are loaded, and then it is swapped for two ValidatedEmailView token inputs. Each
 * input reports its full email list to an injected MessageProvider on every token event. Whether
 * the inputs were opened survives instance-state saving, so updateVisibility can reopen them in
 * reply modes.
 */
package net.melvinia.android.domain.conversations.compose.fields.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.LinearLayout

import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import com.tokenautocomplete.TokenCompleteTextView

import javax.inject.Inject

import net.melvinia.android.R
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.common.extensions.hide
import net.melvinia.android.common.extensions.show
import net.melvinia.android.data.compose.message.MessageProvider
import net.melvinia.android.domain.conversations.compose.model.ComposeMode
import net.melvinia.android.domain.conversations.compose.model.EmailAddress

class CcBccView : LinearLayout {

    /**
     * Set by the injection in onFinishInflate; the token listeners read it, so injection has to
     * come before any token event.
     */
    @Inject lateinit var currentMessageProvider: MessageProvider

    /**
     * Only showInputs sets this and nothing here clears it; StateSaver saves and restores it.
     */
    @State var viewsVisibleState: Boolean = false

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attributeSet, defStyleAttr) {
        inflate(context, 2131493058, this)
    }

    private fun setCcEmails(ccEmails: List<String>?) {
        // A null or empty list leaves the section collapsed; otherwise the list goes into the view
        // and the inputs open, so the !! below cannot fail.
        if (ccEmails.isNullOrEmpty()) return
        findViewById<ValidatedEmailView>(R.id.ccBccViewCcEmailView).setEmails(ccEmails!!)
        showInputs()
    }

    private fun setBccEmails(bccEmails: List<String>?) {
        if (bccEmails.isNullOrEmpty()) return
        findViewById<ValidatedEmailView>(R.id.ccBccViewBccEmailView).setEmails(bccEmails!!)
        showInputs()
    }

    private fun setupLabelClick() {
        findViewById<LinearLayout>(R.id.ccBccViewLabelContainer).setOnClickListener { showInputs() }
    }

    private fun setupBccListener() {
        // Both callbacks send the whole current list rather than the single token, so the provider
        // keeps what the view shows.
        findViewById<ValidatedEmailView>(R.id.ccBccViewBccEmailView).setTokenListener(object : TokenCompleteTextView.TokenListener<EmailAddress> {
            override fun b(token: EmailAddress?) {
                currentMessageProvider.updateBccEmails(findViewById<ValidatedEmailView>(R.id.ccBccViewBccEmailView).getEmails())
            }

            override fun a(token: EmailAddress?) {
                currentMessageProvider.updateBccEmails(findViewById<ValidatedEmailView>(R.id.ccBccViewBccEmailView).getEmails())
            }
        })
    }

    private fun setupCcListener() {
        findViewById<ValidatedEmailView>(R.id.ccBccViewCcEmailView).setTokenListener(object : TokenCompleteTextView.TokenListener<EmailAddress> {
            override fun b(token: EmailAddress?) {
                currentMessageProvider.updateCcEmails(findViewById<ValidatedEmailView>(R.id.ccBccViewCcEmailView).getEmails())
            }

            override fun a(token: EmailAddress?) {
                currentMessageProvider.updateCcEmails(findViewById<ValidatedEmailView>(R.id.ccBccViewCcEmailView).getEmails())
            }

        })
    }

    private fun setupTokenViews() {
        setupTokenView(findViewById(R.id.ccBccViewCcEmailView))
        setupTokenView(findViewById(R.id.ccBccViewBccEmailView))
        setupCcListener()
        setupBccListener()
    }

    private fun showInputs() {
        viewsVisibleState = true
        findViewById<LinearLayout>(R.id.ccBccViewLabelContainer).hide()
        findViewById<LinearLayout>(R.id.ccBccViewInputsContainer).show()
    }

    private fun setupTokenView(emailView: ValidatedEmailView) {
        // Typing a comma or a space ends the current token.
        emailView.setSplitChar(charArrayOf(',', ' '))
        emailView.isLongClickable = true
        emailView.v(false)
        emailView.setDeletionStyle(TokenCompleteTextView.TokenDeleteStyle.PartialCompletion)
        emailView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete)
    }

    /**
     * Either non-empty list opens the inputs; if both are null or empty, nothing changes.
     */
    fun setRecipients(ccEmails: List<String>?, bccEmails: List<String>?) {
        setCcEmails(ccEmails)
        setBccEmails(bccEmails)
    }

    fun updateVisibility(mode: ComposeMode) {
        // Reply modes leave the section as it is unless it was opened before; every other mode
        // calls hide on the whole view.
        if (mode.isReply() || mode.isReplyDraft()) {
            // Show the inputs again if they were visible before.
            if (viewsVisibleState) showInputs()
        } else hide()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        (context.applicationContext as MelviNiaApplication).appComponent().inject(this)
        setupLabelClick()
        setupTokenViews()
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Restoring brings back viewsVisibleState only; the inputs open again when
        // updateVisibility runs in a reply mode.
        super.onRestoreInstanceState(StateSaver.restoreInstanceState(this, state))
    }

    override fun onSaveInstanceState(): Parcelable {
        return StateSaver.saveInstanceState(this, super.onSaveInstanceState())
    }

}
