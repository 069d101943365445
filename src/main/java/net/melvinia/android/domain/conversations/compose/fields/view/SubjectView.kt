/*
 * Edits the subject line of a message being composed and pushes each change to the shared
 * MessageProvider. updateForMode decides, per compose mode, whether the field is shown, prefills
 * it from the provider for new-conversation drafts, and starts listening for edits. The provider
 * is injected in onFinishInflate, so updateForMode depends on the view having been inflated first.
 */
package net.melvinia.android.domain.conversations.compose.fields.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_compose_subject.view.*
import net.melvinia.android.R
import net.melvinia.android.core.compose.message.MessageProvider
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.common.extensions.afterTextChanged
import net.melvinia.android.common.extensions.hide
import net.melvinia.android.common.extensions.show
import net.melvinia.android.domain.conversations.compose.model.ComposeMode

class SubjectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    @Inject lateinit var currentMessageProvider: MessageProvider

    init {
        inflate(context, R.layout.view_compose_subject, this)
    }

    fun setSubject(subject: String) {
        subjectValue.setText(subject)
    }

    fun updateForMode(composeMode: ComposeMode) {
        if (composeMode == ComposeMode.NEW_CONVO_DRAFT) {
            // On a first call the prefill happens before the edit listener below is attached, so
            // the stored subject is not sent back through updateSubject.
            subjectValue!!.setText(currentMessageProvider.getSubject())
        }

        if (composeMode == ComposeMode.NEW_CONVO || composeMode == ComposeMode.NEW_CONVO_DRAFT) {
            show()
            // Every edit sends the full current text, keeping the provider's subject in step with
            // the field.
            subjectValue!!.afterTextChanged { currentMessageProvider.updateSubject(it.toString()) }
        } else {
            // Any other mode hides the whole view, and no edit listener is attached.
            hide()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        (context.applicationContext as MelviNiaApplication).component.inject(this)
    }
}
