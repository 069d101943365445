/*
 * Shows one presence avatar, made of a circular picture, an amount label and a replying marker.
 * loadPresencePhoto fetches the user's photo through Glide: on success it hides the amount label,
 * and on failure it falls back to a default image with the label shown. showViewingCount instead
 * shows the default image with a "+N" count. Every path ends in updateReplyingIndicator, which
 * also makes the whole view visible.
 */
package net.melvinia.android.domain.conversations.threads.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import de.hdodenhof.circleimageview.CircleImageView
import net.melvinia.android.R
import net.melvinia.android.common.extensions.show
import net.melvinia.android.data.model.conversations.PresenceType
import net.melvinia.android.domain.conversations.threads.model.PresenceUi

class PresenceImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val userPresencePicture: CircleImageView
        get() = findViewById(R.id.userPresencePicture)

    private val userPresenceAmount: TextView
        get() = findViewById(R.id.userPresenceAmount)

    private val userPresenceReplying: View
        get() = findViewById(R.id.userPresenceReplying)

    init {
        inflate(context, 2131558689, this)
    }

    /**
     * Used when the photo fails; the amount label is shown, but its text is left as it was.
     */
    private fun showDefaultPresence(presenceType: PresenceType) {
        userPresencePicture.setImageResource(2131231165)
        show(userPresenceAmount)
        updateReplyingIndicator(presenceType)
    }

    private fun updateReplyingIndicator(presenceType: PresenceType) {
        // The marker follows whether the type is REPLYING.
        show(userPresenceReplying, presenceType == PresenceType.REPLYING)
        show(this)
    }

    fun showViewingCount(total: Int) {
        userPresencePicture.setImageResource(2131231165)
        show(userPresenceAmount)
        // E.g. total 3 reads "+3"; the type is fixed to VIEWING, so the replying marker is not
        // requested.
        userPresenceAmount.text = "+$total"
        updateReplyingIndicator(PresenceType.VIEWING)
    }

    fun loadPresencePhoto(presence: PresenceUi) {
        try {
            val requestBuilder = Glide.with(context).load(presence.photoUrl)
            // A custom target, so the label and marker change only once Glide reports the outcome,
            // not when the request is made.
            val imageViewTarget = object : DrawableImageViewTarget(userPresencePicture) {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    super.onResourceReady(resource, transition)
                    userPresenceAmount.visibility = View.GONE
                    updateReplyingIndicator(presence.type)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    showDefaultPresence(presence.type)
                }
            }

            requestBuilder.into(imageViewTarget)
        } catch (e: Exception) {
            o.a.a.b(e)
        }
    }
}
