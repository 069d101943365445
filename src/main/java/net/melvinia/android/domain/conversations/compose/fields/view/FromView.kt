/*
 * Drives the sender spinner on the compose screen in two setups that share one spinner and one
 * selection listener. For forwarding, setupFromEmails fills the spinner with the mailbox address
 * and then the user address. Positions 0 and 1 tell the message provider to forward from the
 * mailbox or from the user. Otherwise setAliases lists the aliases with the mailbox address added
 * last, and a pick stores that alias, or an empty alias for the mailbox.
 */
package net.melvinia.android.domain.conversations.compose.fields.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.jaredrummler.materialspinner.MaterialSpinner
import javax.inject.Inject
import net.melvinia.android.R
import net.melvinia.android.core.compose.message.MessageProvider
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.common.extensions.hide
import net.melvinia.android.common.extensions.show
import net.melvinia.android.domain.conversations.compose.model.ComposeMode

class FromView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : LinearLayout(context, attrs, defStyleAttr) {
        @Inject lateinit var currentMessageProvider: MessageProvider
        // Stays null until setComposeMode runs; a selection before that reaches only the logging
        // branch.
        private var composeMode: ComposeMode? = null
        // Holds the given aliases plus the mailbox address that setAliases appends; stays empty
        // when no aliases were given.
        private var aliases: MutableList<String> = mutableListOf()

        init {
            View.inflate(context, R.layout.view_from, this)
        }

        private fun onFromEmailSelected(
            view: View,
            position: Int,
            id: Long,
            item: Any,
        ) {
            composeMode?.let {
                // Forward modes pick by position because the spinner holds exactly the mailbox and
                // user addresses; other modes pick by item text.
                if (it.isForward || it.isForwardDraft) {
                    setupSelectedAddressForForwarding(position)
                } else {
                    setupSelectedAddress(item as String)
                }
            } ?: l.a.a.a("Compose mode needs to be set")
        }

        // Each programmatic selection also updates the message provider, which keeps the spinner
        // and the stored sender in step.
        private fun selectFirstSender() {
            setSpinnerSelectedPosition(0)
            currentMessageProvider.setForwardFromMailbox()
        }

        private fun selectSecondSender() {
            setSpinnerSelectedPosition(1)
            currentMessageProvider.setForwardFromUser()
        }

        // A negative position, such as -1 from indexOf for an alias not in the list, leaves the
        // spinner selection unchanged.
        private fun setSpinnerSelectedPosition(position: Int) {
            if (position >= 0) {
                val actionSpinner = findViewById<View>(R.id.composeFromSpinner) as MaterialSpinner
                actionSpinner.setSelectedIndex(position)
            }
        }

        // The mailbox address is the last entry and is stored as an empty alias
        private fun setupSelectedAddress(emailSelected: String) {
            // The check compares text, so an alias equal to the mailbox address is also stored as
            // an empty alias.
            if (emailSelected == aliases.last()) {
                currentMessageProvider.setFromAlias("")
            } else {
                currentMessageProvider.setFromAlias(emailSelected)
            }
        }

        private fun setupSelectedAddressForForwarding(position: Int) {
            if (position == 0) {
                currentMessageProvider.setForwardFromMailbox()
            } else {
                currentMessageProvider.setForwardFromUser()
            }
        }

        private fun setupSelectedForwardFromEmail(fromType: String) {
            // Example: "mailbox" or an empty type selects index 0 and forwards from the mailbox;
            // any other value, such as "user", selects index 1.
            if (fromType == "mailbox" || fromType.isEmpty()) {
                selectFirstSender()
            } else {
                selectSecondSender()
            }
        }

        fun setComposeMode(composeMode: ComposeMode) {
            this.composeMode = composeMode

            val actionSpinner = findViewById<View>(R.id.composeFromSpinner) as MaterialSpinner
            actionSpinner.setOnItemSelectedListener(::onFromEmailSelected)
        }

        fun setupFromEmails(
            mailboxEmail: String,
            userEmail: String,
            forwardFromEmail: String?,
        ) {
            val emails = listOf(mailboxEmail, userEmail)
            findViewById<MaterialSpinner>(R.id.composeFromSpinner).setItems(emails)
            if (forwardFromEmail != null) {
                setupSelectedForwardFromEmail(forwardFromEmail)
            } else {
                selectFirstSender()
            }
        }

        fun setAliases(
            aliases: List<String>,
            primaryAlias: String?,
            mailboxEmail: String,
        ) {
            this.aliases = aliases.toMutableList()
            if (this.aliases.isEmpty()) {
                hide()
            } else {
                show()
                this.aliases.add(mailboxEmail)
                findViewById<MaterialSpinner>(R.id.composeFromSpinner).setItems(this.aliases)
                // Example: aliases ["a@x", "b@x"] with mailbox "m@x" give ["a@x", "b@x", "m@x"]; a
                // null primary alias selects index 2, while primary "b@x" is stored in the
                // provider and selects index 1.
                val positionToSelect =
                    if (primaryAlias != null) {
                        currentMessageProvider.setFromAlias(primaryAlias)
                        this.aliases.indexOf(primaryAlias)
                    } else {
                        this.aliases.indexOf(mailboxEmail)
                    }
                setSpinnerSelectedPosition(positionToSelect)
            }
        }

        // The provider is injected only here, so setup calls that use it must come after inflation
        // finishes.
        override fun onFinishInflate() {
            super.onFinishInflate()
            (context.applicationContext as MelviNiaApplication)
                .appComponent
                .inject(this)
        }
    }
