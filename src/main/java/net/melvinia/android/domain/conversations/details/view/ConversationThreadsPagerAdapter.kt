/*
 * Supplies a fixed number of ViewPager pages, each inflated from one layout as a
 * ConversationThreadsView and given the two listeners passed in. instantiateItem adds each view to
 * the container and records it by position, and destroyItem removes it from both, so getViewAt
 * finds only the pages that are currently alive.
 */
package net.melvinia.android.domain.conversations.details.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import net.melvinia.android.R

class ConversationThreadsPagerAdapter(
    context: Context,
    private val count: Int,
    private val threadsListener: ConversationThreadsView.ConversationThreadsViewListener,
    private val carrouselListener: ConversationsCarrouselFragment.ThreadsListener
) : PagerAdapter() {

    override fun getCount(): Int = count

    private val inflater = LayoutInflater.from(context)
    /**
     * Maps position to live page; a position that is not instantiated yields null from getViewAt.
     */
    private val views = hashMapOf<Int, ConversationThreadsView>()

    private fun registerView(position: Int, view: ConversationThreadsView) {
        views[position] = view
    }

    private fun unregisterView(position: Int) {
        views.remove(position)
    }

    fun getViewAt(position: Int): ConversationThreadsView? {
        return when {
            views.isEmpty() -> null
            else -> views[position]
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as ConversationThreadsView)
        unregisterView(position)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val threadsView = inflater.inflate(R.layout.view_conversation_detail, container, false) as ConversationThreadsView
        threadsView.setListeners(threadsListener, carrouselListener)
        threadsView.id = position
        container.addView(threadsView)
        registerView(position, threadsView)
        return threadsView
    }

    /**
     * instantiateItem returns the view itself as the page key, so a page matches only its own
     * view.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view.equals(obj)

}
