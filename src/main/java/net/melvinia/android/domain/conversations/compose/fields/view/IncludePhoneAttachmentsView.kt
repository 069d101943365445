/*
 * Mirrors a check box into the message provider: each checked change goes straight to
 * setIncludePhoneAttachments.
 */
package net.melvinia.android.domain.conversations.compose.fields.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import javax.inject.Inject
import net.melvinia.android.R
import net.melvinia.android.core.compose.message.MessageProvider
import net.melvinia.android.common.MelviNiaApplication

class IncludePhoneAttachmentsView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : LinearLayout(context, attrs, defStyleAttr) {
        @Inject
        lateinit var currentMessageProvider: MessageProvider

        // Must run after the layout is inflated, because it looks up the check box by id inside
        // that layout.
        private fun setupCheckBox() {
            val checkBox = findViewById<View>(R.id.compose_include_check_box) as AppCompatCheckBox
            checkBox.setOnCheckedChangeListener(
                object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(
                        compoundButton: CompoundButton?,
                        checked: Boolean,
                    ) {
                        // Passes the new state on each toggle, both to true and back to false; the
                        // view caches nothing.
                        currentMessageProvider.setIncludePhoneAttachments(checked)
                    }
                },
            )
        }

        // Injection comes before inflation and listener setup here, and the layout is added only
        // after the view's own XML children have finished inflating.
        override fun onFinishInflate() {
            super.onFinishInflate()
            (context.applicationContext as MelviNiaApplication)
                .appComponent
                .inject(this)

            View.inflate(context, R.layout.view_include_phone_attachments, this)
            setupCheckBox()
        }
    }
