/*
 * Shows a coloured label telling why a conversation needs attention. It is hidden after inflation
 * and shown by bindReason for any reason except NONE. Background, text colour and text each come
 * from a mapping that treats COLLISION_DETECTED one way and every other reason, NONE included, the
 * other way.
 */
package net.melvinia.android.domain.conversations.preview.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ui.binding.NeedsAttentionReasonBinding
import com.melvinia.domain.model.conversation.NeedsAttentionReason
import net.melvinia.android.R

class NeedsAttentionReasonView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = NeedsAttentionReasonBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Starts hidden after XML inflation, so a row shows no label until bindReason is called.
        visibility = GONE
    }

    fun bindReason(reason: NeedsAttentionReason) {
        setBackgroundResource(backgroundFor(reason))
        binding.reasonLabel.setTextColor(colorFor(reason))
        binding.reasonLabel.text = textFor(reason)

        // NONE still gets the bounced styling applied above, but the view is hidden, so that
        // styling is never seen.
        visibility = if (reason != NeedsAttentionReason.NONE) VISIBLE else GONE
    }

    private fun backgroundFor(reason: NeedsAttentionReason): Int =
        when (reason) {
            NeedsAttentionReason.COLLISION_DETECTED -> R.drawable.needs_attn_view_background
            else -> R.drawable.needs_attn_bounced_background
        }

    private fun textFor(reason: NeedsAttentionReason): String =
        when (reason) {
            NeedsAttentionReason.COLLISION_DETECTED -> context.getString(R.string.conversation_paused)
            else -> context.getString(R.string.conversation_bounced)
        }

    private fun colorFor(reason: NeedsAttentionReason): Int =
        when (reason) {
            NeedsAttentionReason.COLLISION_DETECTED -> ContextCompat.getColor(context, R.color.orange_600)
            else -> ContextCompat.getColor(context, R.color.red_600)
        }
}
