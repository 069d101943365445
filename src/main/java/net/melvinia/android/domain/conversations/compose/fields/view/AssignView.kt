/*
 * A LinearLayout that shows an assignee name and hands clicks to the presenter along with a
 * compose mode. setAssigneeText keeps the name in a StateSaver field as well as in the text view,
 * so a save and restore cycle can write it back.
 */
package net.melvinia.android.domain.conversations.compose.fields.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.evernote.android.state.State
import com.evernote.android.state.StateSaver

import net.melvinia.android.R
import net.melvinia.android.domain.conversations.compose.model.ComposeMode
import net.melvinia.android.domain.conversations.presenter.ComposePresenter

class AssignView : LinearLayout {

    @State
    var assigneeName: String? = null

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attributeSet, defStyleAttr) {
        inflate(context, 2131493054, this)
    }

    fun setAssigneeText(assignee: String) {
        assigneeName = assignee
        findViewById<TextView>(R.id.assignValue).text = assignee
    }

    fun bindPresenter(composePresenter: ComposePresenter, mode: ComposeMode) {
        // Each call replaces the earlier click listener, so only the latest presenter and mode get
        // clicks.
        setOnClickListener(AssignClickListener(composePresenter, mode))
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        super.onRestoreInstanceState(StateSaver.restoreInstanceState(this, state))
        // The text view is refilled from the restored field; if no name was ever set the field is
        // null and the text ends up empty.
        findViewById<TextView>(R.id.assignValue).text = assigneeName
    }

    override fun onSaveInstanceState(): Parcelable {
        return StateSaver.saveInstanceState(this, super.onSaveInstanceState())
    }

}
