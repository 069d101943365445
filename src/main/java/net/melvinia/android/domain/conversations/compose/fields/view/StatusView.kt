/*
 * Shows the conversation status on the compose screen and keeps it across view recreation. The
 * status is held as its label string in statusState, which StateSaver writes and reads, and the
 * status property turns that string back into a Status on each read. bind fills the label from the
 * provider only for new-conversation drafts, and it makes a click hand the current status to the
 * presenter. currentMessageProvider is injected in onFinishInflate, so bind must not run before
 * the view has been inflated.
 */
package net.melvinia.android.domain.conversations.compose.fields.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.LinearLayout
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_compose_status.view.*
import net.melvinia.android.R
import net.melvinia.android.core.compose.message.MessageProvider
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.data.model.conversations.Status
import net.melvinia.android.domain.conversations.compose.model.ComposeMode
import net.melvinia.android.domain.conversations.presenter.ComposePresenter

class StatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    @Inject lateinit var currentMessageProvider: MessageProvider

    /**
     * Holds the label rather than the Status object, because only this string is saved. It is null
     * until setStatus runs or state is restored.
     */
    @State var statusState: String? = null

    /**
     * Rebuilt through Status.from on every read, so it follows statusState, including after a
     * restore.
     */
    val status: Status
        get() = Status.from(statusState)

    init {
        inflate(context, R.layout.view_compose_status, this)
    }

    fun setStatus(status: Status) {
        // The field and the shown text are set together, so the saved value always matches what
        // the user sees.
        statusState = status.label
        statusValue.text = statusState
    }

    fun bind(presenter: ComposePresenter, composeMode: ComposeMode) {
        if (composeMode == ComposeMode.NEW_CONVO_DRAFT) {
            setStatus(currentMessageProvider.getStatus())
        }
        // The listener reads status when the click happens, not when bind runs, so later setStatus
        // calls are reflected.
        setOnClickListener { presenter.selectStatus(this.status) }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        (context.applicationContext as MelviNiaApplication).component.inject(this)
    }

    override fun onSaveInstanceState(): Parcelable {
        // Wraps the superclass state and statusState together in the bundle built by the saver.
        return StateSaver.saveInstanceState(this, super.onSaveInstanceState())
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // The saver gives back the parent state it unwrapped, and that state, not the bundle, is
        // what the superclass must receive.
        val surrogate = StateSaver.restoreInstanceState(this, state)
        super.onRestoreInstanceState(surrogate)
        // Restoring only sets the field, so the label text has to be refreshed here.
        statusValue.text = statusState
    }
}
