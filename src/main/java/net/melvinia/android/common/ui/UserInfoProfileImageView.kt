/*
 * Shows a user's profile picture loaded from a URL, and falls back to initials on a colored
 * background when there is no URL or the load fails. showProfile sets the visibility and picks the
 * path. loadPhoto gives loadImage a Glide target whose callbacks switch between the picture and
 * the initials.
 */
package net.melvinia.android.common.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import app.ui.binding.UserProfilePictureBinding
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.melvinia.common.extensions.getLayoutInflater
import log.Logger
import net.melvinia.android.R
import net.melvinia.android.common.extensions.loadImage
import com.bumptech.glide.request.transition.Transition

class UserInfoProfileImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = UserProfilePictureBinding.inflate(getLayoutInflater(), this, true)

    /**
     * Fills the picture with the background color resource and shows the initials text over it. A
     * null name becomes an empty label.
     */
    private fun showInitials(pictureDisplayName: String?) {
        binding.initials.visibility = View.VISIBLE
        binding.initials.text = pictureDisplayName ?: ""
        binding.picture.setImageResource(R.color.profile_picture_bg)
    }

    private fun loadPhoto(photoUrl: String, fallbackUserInitials: String?) {
        try {
            binding.picture.loadImage(
                photoUrl,
                object : DrawableImageViewTarget(binding.picture) {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        super.onResourceReady(resource, transition)
                        // Hides any initials left by an earlier showInitials call on this same
                        // view.
                        binding.initials.visibility = View.GONE
                        binding.picture.visibility = View.VISIBLE
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        showInitials(fallbackUserInitials
                        )
                    }
                })
        } catch (e: Exception) {
            // Exceptions thrown synchronously by the load call are logged and swallowed, and the
            // view keeps its current content.
            Logger.logException(e)
        }
    }

    fun showProfile(photoUrl: String?, fallbackUserInitials: String?) {
        // Uses the non-short-circuit `and`, and the view is hidden only when both inputs are null
        // or empty. For example, (null, "") gives GONE, and ("", "AB") gives VISIBLE and then
        // shows the initials.
        visibility = if (photoUrl.isNullOrEmpty() and fallbackUserInitials.isNullOrEmpty()) {
            View.GONE

        } else {
            View.VISIBLE

        }

        photoUrl?.takeIf { it.isNotEmpty() }?.let { url ->
            loadPhoto(url, fallbackUserInitials)
        } ?: run {
            fallbackUserInitials?.takeIf { it.isNotEmpty() }?.let {
                showInitials(fallbackUserInitials)
            }
        }
    }
}
