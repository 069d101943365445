/*
 * Base ListAdapter for RecyclerView rows whose item view is a SwipeItem inflated from one shared
 * layout. Subclasses supply the view holder, the binding, a swipe configuration per position, and
 * the action a finished swipe triggers. Binding attaches a listener that turns an open or close
 * event into onSwipeAction, and one shared in-progress flag makes other rows snap back until
 * clearActiveSwipe or resetSwipeInProgress is called. An observer registered on attach keeps a
 * list of Runnable slots, one per adapter position, aligned with the data and cancels handler
 * callbacks whose slots are changed or removed.
 */
package net.melvinia.android.common.ui.recyclerviewswipe

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import log.Logger
import net.melvinia.android.R

abstract class BaseSwipeAdapter<T : Any>(diffCallback: DiffUtil.ItemCallback<T>) : ListAdapter<T, RecyclerView.ViewHolder>(diffCallback) {
    /**
     * Set by the first open or close event; while it is true, further swipe events reset their own
     * row instead of calling onSwipeAction.
     */
    private var swipeInProgress: Boolean = false
    private var activeSwipeItem: SwipeItem? = null
    /**
     * Tied to the looper of the thread that builds the adapter; removeCallbacks on it cancels a
     * runnable stored in a slot.
     */
    private val handler = Handler()
    /**
     * Indexed by adapter position; null means nothing is pending for that row.
     */
    private val pendingCallbacks: MutableList<Runnable?> = mutableListOf()
    /**
     * Prevents a second observer from being registered when the adapter is attached again.
     */
    private var dataObserverRegistered: Boolean = false

    abstract fun createSwipeConfiguration(context: Context, position: Int): SwipeConfig

    abstract fun onSwipeAction(position: Int, direction: Int)

    abstract fun createSwipeViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun bindSwipeViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    abstract override fun getItemCount(): Int

    /**
     * Snaps back the row whose swipe started the last action and lets the next swipe trigger an
     * action again.
     */
    protected fun clearActiveSwipe() {
        activeSwipeItem?.resetContentPosition()
        activeSwipeItem = null
        resetSwipeInProgress()
    }

    fun resetSwipeInProgress() {
        swipeInProgress = false
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Slots are filled only on the first attach, so 5 items give 5 null slots and a later
        // attach adds none.
        if (pendingCallbacks.isEmpty()) {
            for (index in 0 until itemCount) {
                pendingCallbacks.add(null)
            }
        }
        if (!dataObserverRegistered) {
            registerAdapterDataObserver(SwipeDataObserver())
            dataObserverRegistered = true
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder whose itemView is not a SwipeItem throws ClassCastException here.
        val swipeItem = holder.itemView as SwipeItem
        swipeItem.setSwipeConfiguration(createSwipeConfiguration(swipeItem.context, position))
        // Each bind replaces the listener left by the previous row that used this recycled view.
        swipeItem.setSwipeListener(object : SwipeItem.SwipeListener {
            override fun onItemClosed(swipeItem: SwipeItem?) {
                if (swipeInProgress) {
                    swipeItem?.resetContentPosition()
                    return
                }
                activeSwipeItem = swipeItem
                swipeInProgress = true
                // The position is read when the event fires, so moves since binding are reflected.
                // It is NO_POSITION (-1) if the row was removed. A close event passes direction 1
                // and an open event passes -1.
                onSwipeAction(holder.bindingAdapterPosition, 1)
            }

            override fun onItemOpened(swipeItem: SwipeItem?) {
                if (swipeInProgress) {
                    swipeItem?.resetContentPosition()
                    return
                }
                activeSwipeItem = swipeItem
                swipeInProgress = true
                onSwipeAction(holder.bindingAdapterPosition, -1)
            }
        })
        bindSwipeViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The SwipeItem itself, not the RecyclerView, is passed to subclasses as the parent
        // ViewGroup.
        val itemView = inflater.inflate(R.layout.item_swipe, parent, false) as SwipeItem
        return createSwipeViewHolder(itemView, viewType)
    }

    private inner class SwipeDataObserver : RecyclerView.AdapterDataObserver() {
        /**
         * Resizes the slots to match the item count. With 3 slots and 5 items, 0..2 are cleared
         * and 2 are inserted at 3. With 5 slots and 3 items, 0..2 are cleared and 2 are removed
         * from 3.
         */
        override fun onChanged() {
            synchronized(pendingCallbacks) {
                val size = pendingCallbacks.size
                val count = itemCount
                if (count > size) {
                    onItemRangeChanged(0, size)
                    onItemRangeInserted(size, count - size)
                } else {
                    onItemRangeChanged(0, count)
                    onItemRangeRemoved(count, size - count)
                }
            }
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            synchronized(pendingCallbacks) {
                for (index in 0 until itemCount) {
                    try {
                        val position = positionStart + index
                        // Positions past the end of the slot list are skipped.
                        if (position < pendingCallbacks.size) {
                            val removedCallback = pendingCallbacks.set(position, null)
                            if (removedCallback != null) {
                                handler.removeCallbacks(removedCallback)
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure is logged and ends the rest of the range.
                        Logger.e(e)
                        break
                    }
                }
            }
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            synchronized(pendingCallbacks) {
                for (index in 0 until itemCount) {
                    try {
                        // Inserting repeatedly at the same index is harmless because every new
                        // slot is null.
                        pendingCallbacks.add(positionStart, null)
                    } catch (e: Exception) {
                        Logger.e(e)
                        break
                    }
                }
            }
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            synchronized(pendingCallbacks) {
                for (index in 0 until itemCount) {
                    try {
                        // If fromPosition is greater than toPosition, each step shifts by index:
                        // from=5, to=2, count=2 moves slot 5 to 2, then slot 6 to 3. Otherwise the
                        // slot at fromPosition is moved to toPosition count times.
                        val from = if (fromPosition > toPosition) index else 0
                        val countToAdd = fromPosition + from
                        val countToRemove = toPosition + from
                        pendingCallbacks.add(countToRemove, pendingCallbacks.removeAt(countToAdd))
                    } catch (e: Exception) {
                        Logger.e(e)
                        break
                    }
                }
            }
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            synchronized(pendingCallbacks) {
                for (index in 0 until itemCount) {
                    try {
                        // Removing at the same index repeatedly works because later slots shift
                        // left, and the removals stop once the list is shorter than positionStart.
                        if (positionStart < pendingCallbacks.size) {
                            val removedCallback = pendingCallbacks.removeAt(positionStart)
                            if (removedCallback != null) {
                                handler.removeCallbacks(removedCallback)
                            }
                        }
                    } catch (e: Exception) {
                        Logger.e(e)
                        break
                    }
                }
            }
        }
    }
}
