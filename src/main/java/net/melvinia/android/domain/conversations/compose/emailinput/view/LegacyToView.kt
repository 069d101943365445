/*
 * Concrete To-recipient group. It inflates view_email_to into itself during construction and gets
 * its presenter, named "toView", injected from AttachmentsComponent when attached to a window.
 * After inflation it hides the divider next to the Cc/Bcc label.
 */
package net.melvinia.android.domain.conversations.compose.emailinput.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import javax.inject.Inject
import javax.inject.Named
import net.melvinia.android.R
import net.melvinia.android.common.extensions.hide
import net.melvinia.android.di.components.AttachmentsComponent
import net.melvinia.android.domain.conversations.emailinput.contract.CcBccPresenter

class LegacyToView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LegacyEmailInputGroupView(context, attrs, defStyleAttr) {

    /**
     * Reading this before onAttachedToWindow, for example from autocomplete events, throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    @field:Named("toView")
    override lateinit var presenter: CcBccPresenter

    init {
        // Inflating in the constructor means the child ids already exist when onFinishInflate runs
        // for an XML-inflated instance.
        inflate(context, R.layout.view_email_to, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so a re-attached view gets the presenter assigned again.
        getComponent(AttachmentsComponent::class.java).inject(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // super sets the label's click listener first; the divider is hidden even while the label
        // stays visible.
        showCcBccLabelDivider.hide()
    }

    /**
     * Looks the divider up through the same shared findCachedView cache, because the base class
     * getter is private.
     */
    private val showCcBccLabelDivider: View
        get() = findCachedView(R.id.showCcBccLabelDivider) as View
}
