/*
 * Shows the compose screen's custom-fields row, forwards taps on it to ComposePresenter along with
 * the compose mode, and toggles a required-value marker. setupMode sets up both the mode-dependent
 * visibility and the click handling.
 */
package net.melvinia.android.domain.conversations.compose.fields.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.view_compose_custom_fields.view.*
import net.melvinia.android.R
import net.melvinia.android.common.extensions.hide
import net.melvinia.android.common.extensions.show
import net.melvinia.android.domain.conversations.compose.model.ComposeMode
import net.melvinia.android.domain.conversations.presenter.ComposePresenter

class CustomFieldsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.view_compose_custom_fields, this)
    }

    fun hideRequiredValue() {
        customFieldsRequiredValue.hide()
    }

    fun showRequiredValue() {
        customFieldsRequiredValue.show()
    }

    fun setCustomFieldsVisible(show: Boolean) {
        // Passes the flag to the show extension on this whole view, not on the inner root.
        show(show)
    }

    fun setupMode(mode: ComposeMode, composePresenter: ComposePresenter) {
        // In note mode only the inner root is hidden. The click listener below is still put on the
        // outer view.
        if (mode.isNote()) {
            customFieldsRoot.hide()
        }
        // The listener captures the presenter and mode at call time, so calling setupMode again
        // replaces the earlier pair.
        setOnClickListener(ModeClickListener(composePresenter, mode))
    }

    private class ModeClickListener(
        private val presenter: ComposePresenter,
        private val mode: ComposeMode
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            presenter.onCustomFieldsClicked(mode)
        }
    }
}
