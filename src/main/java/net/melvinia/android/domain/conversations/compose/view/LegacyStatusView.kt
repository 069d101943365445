/*
 * Shows a conversation's status label and hands the current status to a click callback. The label
 * lives in statusState so StateSaver can carry it across save and restore, and status rebuilds a
 * Status from it on each read.
 */
package net.melvinia.android.domain.conversations.compose.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.LinearLayout
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import kotlinx.android.synthetic.main.view_legacy_compose_status.view.*
import net.melvinia.android.R
import net.melvinia.android.data.model.conversations.Status

class LegacyStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    @State
    var statusState: String? = null

    val status: Status
        get() = Status.from(statusState)

    init {
        inflate(context, R.layout.view_legacy_compose_status, this)
    }

    fun bindStatus(status: Status) {
        this.statusState = status.label
        statusValue.text = statusState
    }

    fun setOnChangeStatusListener(onChangeStatusClicked: (Status) -> Unit) {
        // status is read at click time, so the callback gets whatever was last bound or restored.
        setOnClickListener { onChangeStatusClicked(status) }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // StateSaver fills statusState first; only then can the text view be refreshed from it.
        super.onRestoreInstanceState(StateSaver.restoreInstanceState(this, state))
        statusValue.text = statusState
    }

    override fun onSaveInstanceState(): Parcelable {
        return StateSaver.saveInstanceState(this, super.onSaveInstanceState())
    }
}
