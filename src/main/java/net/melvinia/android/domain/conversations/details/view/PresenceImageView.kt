/*
 * A small avatar view that loads a participant's photo with Glide, or falls back to a background
 * with a counter, and shows a replying indicator for the REPLYING presence type. setPresence
 * stores the presence first because the asynchronous Glide callbacks read its type when they fire.
 * A successful load hides the counter, and a failed one shows the fallback. showViewingAmount
 * displays an overflow count instead of a photo. Every path ends in updateReplyingIndicator, which
 * also makes this view visible.
 */
package net.melvinia.android.domain.conversations.details.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import timber.log.Timber
import com.melvinia.common.extensions.layoutInflater
import net.melvinia.android.R
import net.melvinia.android.data.model.conversations.PresenceType
import app.ui.binding.UserPresencePictureBinding
import net.melvinia.android.domain.conversations.details.model.PresenceUi

class PresenceImageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attributeSet, defStyleAttr) {

    private val binding = UserPresencePictureBinding.inflate(layoutInflater, this, true)

    /**
     * Read by the Glide callbacks when they fire, so a later setPresence call changes the type
     * that a still pending load applies.
     */
    private lateinit var presence: PresenceUi

    fun setPresence(presence: PresenceUi) {
        this.presence = presence

        try {
            Glide.with(context).load(presence.photoUrl).into(object : DrawableImageViewTarget(binding.picture) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    super.onResourceReady(resource, transition)
                    binding.amount.visibility = View.GONE
                    updateReplyingIndicator(this@PresenceImageView.presence.type)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    applyPresence(this@PresenceImageView.presence.type)
                }
            })
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun showViewingAmount(total: Int) = binding.run {
        picture.setImageResource(R.drawable.presence_amount_bg)

        amount.visibility = View.VISIBLE
        // A total of 3 displays as "+3".
        amount.text = "+$total"

        updateReplyingIndicator(PresenceType.VIEWING)
    }

    private fun applyPresence(type: PresenceType) = binding.run {
        picture.setImageResource(R.drawable.presence_amount_bg)

        // Shows the counter without setting its text, so it keeps whatever text it last had.
        amount.visibility = View.VISIBLE

        updateReplyingIndicator(type)
    }

    private fun updateReplyingIndicator(presenceType: PresenceType) = binding.run {
        replying.visibility = if (presenceType == PresenceType.REPLYING) View.VISIBLE else View.GONE
        // Here visibility resolves to this PresenceImageView itself, so every indicator update
        // makes the whole view visible.
        visibility = View.VISIBLE
    }
}
