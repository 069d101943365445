/*
 * Shows presence avatars in up to three slots and slides itself vertically as the screen scrolls.
 * updatePresence stores the list, and refreshAvatars fills the right, center and left slots from
 * it. The end of inflation and onScrollChanged move the card up by twice the FAB size. The
 * isAnimatedUp and scrolledPastThreshold flags together decide which animation may run, so a
 * refresh does not pull the card down while the user is scrolled past the threshold.
 */
package net.melvinia.android.domain.conversations.details.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import com.melvinia.common.extensions.getLayoutInflater
import app.ui.binding.ConversationPresenceUsersBinding
import net.melvinia.android.R
import net.melvinia.android.domain.conversations.details.model.PresenceUi

class ConversationPresenceUsersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(
    context,
    attrs,
    defStyleAttr
) {

    companion object

    /**
     * Inflated with attachToParent true, so the avatar slots become children of this layout.
     */
    private val binding = ConversationPresenceUsersBinding.inflate(getLayoutInflater(), this, true)

    /**
     * Set once a scroll offset exceeds this view's height; cleared only when scrolling back at or
     * below it while the card is raised.
     */
    private var scrolledPastThreshold = false
    private var isAnimatedUp = false
    var currentPresence: List<PresenceUi> = ArrayList()

    /**
     * Animates the Presence Users "card" so the bottom-right reply FAB will
     * not hide the presence users.
     */
    private fun animateUp() {
        // The offset is negative twice btn_fab_size; for example, a 56 px dimension moves the card
        // to -112 px.
        animate()
            .translationY(-(resources.getDimensionPixelOffset(R.dimen.btn_fab_size) * 2f))
            .setInterpolator(OvershootInterpolator(1.0f))
            .setDuration(400L)
            .start()
        isAnimatedUp = true
    }

    private fun hideAllAvatars() {
        binding.presenceLeft.visibility = View.GONE
        binding.presenceRight.visibility = View.GONE
        binding.presenceCenter.visibility = View.GONE
    }

    private fun refreshAvatars() {
        when {
            currentPresence.isEmpty() -> {
                hideAllAvatars()
            }

            // With more than three entries, the right slot shows a count of size - 2. For example,
            // 5 users give 3, which covers the entries not drawn as avatars; the first two entries
            // get avatars.
            currentPresence.size > 3 -> {
                binding.presenceRight.showViewingAmount(currentPresence.size - 2)

                binding.presenceCenter.setPresence(currentPresence[1])
                binding.presenceLeft.setPresence(currentPresence[0])
            }

            currentPresence.size == 3 -> {
                binding.presenceRight.setPresence(currentPresence[2])
                binding.presenceCenter.setPresence(currentPresence[1])
                binding.presenceLeft.setPresence(currentPresence[0])
            }

            currentPresence.size == 2 -> {
                binding.presenceRight.setPresence(currentPresence[1])
                binding.presenceCenter.setPresence(currentPresence[0])
                binding.presenceLeft.visibility = View.GONE
            }

            else -> {
                binding.presenceRight.setPresence(currentPresence[0])
                binding.presenceCenter.visibility = View.GONE
                binding.presenceLeft.visibility = View.GONE
            }
        }

        // A card that was raised at inflation but is not held up by scrolling returns to its
        // resting position after a refresh.
        if (isAnimatedUp && !scrolledPastThreshold) {
            animateDown()
        }
    }

    private fun animateDown() {
        animate().translationY(0f)
            .setInterpolator(OvershootInterpolator(1.0f))
            .setDuration(400L)
            .start()
        isAnimatedUp = false
    }

    fun updatePresence(presenceList: List<PresenceUi>) {
        currentPresence = presenceList
        refreshAvatars()
    }

    fun onScrollChanged(scrollX: Int) {
        // The threshold is this view's own height, compared against the offset passed in.
        if (scrollX > height) {
            scrolledPastThreshold = true
            if (!isAnimatedUp) animateUp()
        } else if (isAnimatedUp and scrolledPastThreshold) {
            animateDown()
            scrolledPastThreshold = false
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The card starts raised, so it sits clear of the FAB until a refresh or a scroll lowers
        // it.
        animateUp()
    }
}
