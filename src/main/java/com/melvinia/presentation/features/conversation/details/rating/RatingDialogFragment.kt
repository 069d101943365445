/*
 * Shows one rating's details in a bottom sheet: the comment text, the avatar, an icon, an optional
 * celebration animation, and a header and drawer handle colored from the theme. newInstance puts
 * the RatingDetailsUi into the arguments, and the lazy ratingDetails reads it back the first time
 * onViewCreated uses it. onCreate sets isFirstLaunch only when there is no saved state, so the
 * animation plays on first display but not after recreation.
 */
package com.melvinia.presentation.features.conversation.details.rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.logging.GlobalLogger
import app.ui.binding.RatingDrawerBinding
import com.melvinia.common.extensions.getDrawable
import com.melvinia.common.extensions.resolveThemeAttribute
import com.melvinia.common.extensions.tintedDrawable
import com.melvinia.common.extensions.viewBinding
import com.melvinia.presentation.common.AccessibilityTextDelegate
import com.melvinia.presentation.common.ExpandedBottomSheetFragment
import com.melvinia.presentation.features.conversation.details.model.RatingDetailsUi
import net.melvinia.android.R

class RatingDialogFragment : ExpandedBottomSheetFragment() {
    private val binding by viewBinding(RatingDrawerBinding::bind)
    /**
     * Throws IllegalArgumentException if the arguments are missing or hold no RatingDetailsUi
     * under the key. The failure comes on first access in onViewCreated, not on creation.
     */
    private val ratingDetails: RatingDetailsUi by lazy {
        val args = arguments
        val value = args?.get(ARG_RATING_DETAILS) as? RatingDetailsUi
        if (args != null) {
            requireNotNull(value) { "Required Bundle extra with key: \"$ARG_RATING_DETAILS\" is null!" }
        }
        requireNotNull(value) {}
    }
    /**
     * Stays false in an instance rebuilt from saved state, because onCreate sets it only when
     * savedInstanceState is null.
     */
    private var isFirstLaunch: Boolean = false

    companion object {
        private const val ARG_RATING_DETAILS = "ARG_RATING_DETAILS"
        /**
         * bundleOf throws for value types it cannot store, so RatingDetailsUi must be a type it
         * accepts.
         */
        fun newInstance(ratingDetails: RatingDetailsUi) = RatingDialogFragment().apply {
            arguments = bundleOf(ARG_RATING_DETAILS to ratingDetails)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) isFirstLaunch = true
    }

    /**
     * binding is made with RatingDrawerBinding::bind on this view, so this layout must hold the
     * views that binding expects.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        inflater.inflate(R.layout.dialog_fragment_rating, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            root.contentDescription = ratingDetails.accessibilityLabel
            ratingComment.apply {
                accessibilityDelegate = AccessibilityTextDelegate(ratingDetails.accessibilityLabel)
                contentDescription = ratingDetails.accessibilityLabel
                text = ratingDetails.comments
            }
            // The failure callback only writes a debug log; the user is shown no error.
            ratingAvatar.loadAvatar(imageUrl = ratingDetails.avatarUrl) {
                GlobalLogger.debug("Failed to load rating customer avatar with url: ${ratingDetails.avatarUrl}")
            }
            // The rating type supplies the icon, the animation flag and the theme attributes for
            // the header and handle.
            with(ratingDetails.type) {
                ratingIcon.setImageDrawable(getDrawable(icon))
                ratingHeaderEmoji.isVisible = showAnimation
                ratingCelebrate.isVisible = showAnimation

                // Example: after a rotation, isFirstLaunch is false, so the celebration view is
                // visible but the animation is not started again.
                if (isFirstLaunch && showAnimation) ratingCelebrate.playAnimation()
                applyHeadingBackground(headingBackground)
                applyHandleTint(handleTint)
            }
        }
    }

    /**
     * If the attribute does not resolve, the handle keeps its current drawable. Otherwise
     * typedValue.data is used as the color int for the tint.
     */
    private fun applyHandleTint(@AttrRes colorAttribute: Int) {
        val context = requireContext()
        val resolvedAttribute = context.resolveThemeAttribute(colorAttribute)
        resolvedAttribute?.let { typedValue ->
            val tint = typedValue.data
            binding.drawerHandle.setImageDrawable(
                context.tintedDrawable(R.drawable.ic_bottom_drawer_handle, tint)
            )
        }
    }

    /**
     * As with the handle, an unresolved attribute leaves the header background unchanged.
     */
    private fun applyHeadingBackground(@AttrRes colorAttribute: Int) {
        val context = requireContext()
        val resolvedAttribute = context.resolveThemeAttribute(colorAttribute)
        resolvedAttribute?.let { background -> binding.ratingHeader.setBackgroundColor(background.data) }
    }
}
