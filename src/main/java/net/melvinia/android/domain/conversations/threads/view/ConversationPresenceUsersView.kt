/*
 * Shows up to three presence avatars from an inflated layout and slides itself up and down.
 * updatePresence stores the list and fills the three PresenceImageView slots according to its
 * size. onFinishInflate, updateForScroll and updateAvatars drive raise() and lower(), which share
 * the isRaised and isScrolledDown flags. Child views are looked up through a lazily created cache.
 */
package net.melvinia.android.domain.conversations.threads.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import net.melvinia.android.R
import net.melvinia.android.common.extensions.hide
import net.melvinia.android.domain.conversations.threads.model.PresenceUi

class ConversationPresenceUsersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the last list passed to updatePresence, which updateAvatars reads.
     */
    var currentPresence: List<PresenceUi> = mutableListOf()

    /**
     * isScrolledDown is set once the scroll offset passes the view's height. isRaised is set as
     * soon as an animation starts, not when it ends.
     */
    private var isScrolledDown: Boolean = false
    private var isRaised: Boolean = false

    init {
        inflate(context, R.layout.view_conversation_presence_users, this)
    }

    /**
     * The cache is created on the first findCachedView call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun updatePresence(presenceList: List<PresenceUi>) {
        currentPresence = presenceList
        updateAvatars()
    }

    /**
     * Example with a height of 100: an offset of 150 raises the view once. A later offset of 80
     * lowers it, but only if it was raised and scrolled down, and then clears isScrolledDown.
     */
    fun updateForScroll(scrollX: Int) {
        if (scrollX > height) {
            isScrolledDown = true
            if (!isRaised) raise()
        } else if (isRaised and isScrolledDown) {
            lower()
            isScrolledDown = false
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The view starts raised once its layout is inflated.
        raise()
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()
        // getOrPut treats a stored null as missing, so an id with no matching view is looked up
        // again on every call.
        return viewCache!!.getOrPut(id) { findViewById(id) }
    }

    private fun updateAvatars() {
        when {
            currentPresence.isEmpty() -> hideAllPresences()
            // More than three: two avatars plus the count of the remaining ones
            currentPresence.size > 3 -> {
                val presenceCountRight = findCachedView(R.id.presenceRight) as PresenceImageView
                presenceCountRight.showViewingCount(currentPresence.size - 2)
                val presenceCenter = findCachedView(R.id.presenceCenter) as PresenceImageView
                presenceCenter.loadPresencePhoto(currentPresence[1])
                val presenceLeft = findCachedView(R.id.presenceLeft) as PresenceImageView
                presenceLeft.loadPresencePhoto(currentPresence[0])
            }
            currentPresence.size == 3 -> {
                val presenceRight = findCachedView(R.id.presenceRight) as PresenceImageView
                presenceRight.loadPresencePhoto(currentPresence[2])
                val presenceCenter = findCachedView(R.id.presenceCenter) as PresenceImageView
                presenceCenter.loadPresencePhoto(currentPresence[1])
                val presenceLeft = findCachedView(R.id.presenceLeft) as PresenceImageView
                presenceLeft.loadPresencePhoto(currentPresence[0])
            }
            // The slots fill from the right. Two presences use right and center, and one presence,
            // handled in the else branch, uses right only.
            currentPresence.size == 2 -> {
                val presenceRight = findCachedView(R.id.presenceRight) as PresenceImageView
                presenceRight.loadPresencePhoto(currentPresence[1])
                val presenceCenter = findCachedView(R.id.presenceCenter) as PresenceImageView
                presenceCenter.loadPresencePhoto(currentPresence[0])
                val presenceLeft = findCachedView(R.id.presenceLeft) as PresenceImageView
                presenceLeft.hide()
            }
            else -> {
                val presenceRight = findCachedView(R.id.presenceRight) as PresenceImageView
                presenceRight.loadPresencePhoto(currentPresence[0])

                val presenceCenter = findCachedView(R.id.presenceCenter) as PresenceImageView
                presenceCenter.hide()

                val presenceLeft = findCachedView(R.id.presenceLeft) as PresenceImageView
                presenceLeft.hide()
            }
        }

        // An update made while the view is raised but not scrolled down lowers it. The first
        // update after the raise in onFinishInflate therefore brings it down, while a view raised
        // by scrolling stays up.
        if (isRaised and !isScrolledDown) lower()
    }

    private fun hideAllPresences() {
        (findCachedView(R.id.presenceLeft) as PresenceImageView).hide()
        (findCachedView(R.id.presenceRight) as PresenceImageView).hide()
        (findCachedView(R.id.presenceCenter) as PresenceImageView).hide()
    }

    private fun raise() {
        // A negative translation moves the view up by twice article_padding, over 400 ms with a
        // slight overshoot.
        animate()
            .translationY(-2 * resources.getDimensionPixelOffset(R.dimen.article_padding).toFloat())
            .setInterpolator(OvershootInterpolator(1.0f))
            .setDuration(400)
            .start()

        isRaised = true
    }

    /**
     * Returns the view to its layout position with the same timing and overshoot as raise.
     */
    private fun lower() {
        animate()
            .translationY(0f)
            .setInterpolator(OvershootInterpolator(1.0f))
            .setDuration(400)
            .start()

        isRaised = false
    }

}
