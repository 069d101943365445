/*
 * Inflates the custom_fields layout into this view and controls three things: the visibility of
 * the required marker, hiding the root child and the click callback. The compose fields view
 * drives it through these methods.
 */
package net.melvinia.android.domain.conversations.compose.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.custom_fields.view.*
import net.melvinia.android.R
import net.melvinia.android.common.extensions.hide
import net.melvinia.android.common.extensions.show

class LegacyCustomFieldsView : LinearLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    init {
        View.inflate(context, R.layout.custom_fields, this)
    }

    fun setRequiredIndicatorVisible(showRequiredIndicator: Boolean) {
        customFieldsRequiredValue.show(showRequiredIndicator)
    }

    fun hideRoot() {
        customFieldsRoot.hide()
    }

    fun setOnCustomFieldsClickListener(onCustomFieldsRequested: () -> Unit) {
        setOnClickListener { onCustomFieldsRequested() }
        // Attaching the callback also makes this view visible, so registering a listener always
        // shows the row.
        show()
    }
}
