package expandablerecyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.melvinia.android.domain.dashboard.view.expandablerecyclerview.model.Parent

/**
 * Flat list of parents, each followed by its children while it is expanded. At most one parent is
 * expanded: expanding one collapses the other. Positions given to the subclass are parent indexes
 * and child indexes within their parent; view type 0 is the parent's, so child view types must be
 * above 0.
 */
abstract class ExpandableRecyclerAdapter<P : Parent<C>, C>(
    parentList: List<P>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val parentList: List<P> = parentList

    /** Expanded flags, one per parent, starting from each parent's initial state. */
    private val expanded: MutableList<Boolean> = parentList.mapTo(mutableListOf()) { it.isInitiallyExpanded }

    var parentExpandListener: ParentExpandListener? = null

    interface ParentExpandListener {
        fun onParentExpanded(position: Int)
        fun onParentCollapsed(position: Int)
    }

    abstract fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int): ParentViewHolder

    abstract fun onCreateChildViewHolder(childViewGroup: ViewGroup, childViewType: Int): ChildViewHolder

    abstract fun onBindParentViewHolder(parentViewHolder: ParentViewHolder, parentPosition: Int, parent: Parent<C>)

    abstract fun onBindChildViewHolder(
        childViewHolder: ChildViewHolder,
        parentPosition: Int,
        childPosition: Int,
        child: Any
    )

    open fun getChildViewType(parentPosition: Int, childPosition: Int): Int = CHILD_VIEW_TYPE

    /** Index of the expanded parent, or -1 when all are collapsed. */
    fun expandedParentIndex(): Int = expanded.indexOf(true)

    override fun getItemCount(): Int = parentList.indices.sumOf { 1 + visibleChildCount(it) }

    override fun getItemViewType(position: Int): Int {
        val (parentIndex, childIndex) = locate(position)
        return if (childIndex < 0) PARENT_VIEW_TYPE else getChildViewType(parentIndex, childIndex)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType != PARENT_VIEW_TYPE) {
            return onCreateChildViewHolder(parent, viewType)
        }
        return onCreateParentViewHolder(parent, viewType).also { holder ->
            holder.onToggle = { position -> toggle(locate(position).first) }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (parentIndex, childIndex) = locate(position)
        val parent = parentList[parentIndex]
        if (childIndex < 0) {
            onBindParentViewHolder(holder as ParentViewHolder, parentIndex, parent)
        } else {
            onBindChildViewHolder(holder, parentIndex, childIndex, parent.childList[childIndex] as Any)
        }
    }

    fun notifyParentChanged(parentPosition: Int) {
        notifyItemChanged(flatPosition(parentPosition))
    }

    /**
     * Call after the children are gone from the parent's list. Nothing is shown for a collapsed
     * parent, so then there is nothing to notify.
     */
    fun notifyChildrenRemoved(parentPosition: Int, childPositionStart: Int, itemCount: Int) {
        if (expanded[parentPosition] && itemCount > 0) {
            notifyItemRangeRemoved(flatPosition(parentPosition) + 1 + childPositionStart, itemCount)
        }
    }

    /** Call after the children are in the parent's list. */
    fun notifyChildrenInserted(parentPosition: Int, childPositionStart: Int, itemCount: Int) {
        if (expanded[parentPosition] && itemCount > 0) {
            notifyItemRangeInserted(flatPosition(parentPosition) + 1 + childPositionStart, itemCount)
        }
    }

    private fun toggle(parentIndex: Int) {
        if (expanded[parentIndex]) {
            collapse(parentIndex)
        } else {
            expandedParentIndex().takeIf { it >= 0 }?.let { collapse(it) }
            expanded[parentIndex] = true
            notifyItemRangeInserted(flatPosition(parentIndex) + 1, parentList[parentIndex].childList.size)
            parentExpandListener?.onParentExpanded(parentIndex)
        }
    }

    private fun collapse(parentIndex: Int) {
        val count = visibleChildCount(parentIndex)
        expanded[parentIndex] = false
        notifyItemRangeRemoved(flatPosition(parentIndex) + 1, count)
        parentExpandListener?.onParentCollapsed(parentIndex)
    }

    private fun visibleChildCount(parentIndex: Int): Int =
        if (expanded[parentIndex]) parentList[parentIndex].childList.size else 0

    private fun flatPosition(parentIndex: Int): Int =
        (0 until parentIndex).sumOf { 1 + visibleChildCount(it) }

    /** Parent index and child index (-1 for the parent's own row) of a flat position. */
    private fun locate(position: Int): Pair<Int, Int> {
        var start = 0
        parentList.indices.forEach { index ->
            val end = start + visibleChildCount(index)
            if (position <= end) {
                return index to position - start - 1
            }
            start = end + 1
        }
        throw IndexOutOfBoundsException("No item at $position")
    }

    private companion object {
        const val PARENT_VIEW_TYPE = 0
        const val CHILD_VIEW_TYPE = 1
    }
}
