/*
 * Shows the current assignee name in an inflated row and keeps that name through view state
 * saving, applying it to the label again after a restore.
 */
package net.melvinia.android.domain.conversations.compose.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import net.melvinia.android.R

class LegacyAssignView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * StateSaver saves and restores this field; on restore it is read back before the label is
     * updated, so a null value leaves the label with null text.
     */
    @State
    var assigneeName: String? = null

    init {
        inflate(context, R.layout.legacy_view_compose_action_assign, this)
    }

    fun bindAssignee(name: String) {
        assigneeName = name
        findViewById<TextView>(R.id.assignValue).text = name
    }

    /**
     * Installs the handler on the whole row rather than on the label, and replaces any handler set
     * earlier.
     */
    fun setOnAssigneeClickListener(onAssigneeClick: () -> Unit) {
        setOnClickListener(AssigneeClickListener(onAssigneeClick))
    }

    override fun onSaveInstanceState(): Parcelable {
        return StateSaver.saveInstanceState(this, super.onSaveInstanceState())
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        super.onRestoreInstanceState(StateSaver.restoreInstanceState(this, state))
        findViewById<TextView>(R.id.assignValue).text = assigneeName
    }
}
