package expandablerecyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row of a parent. A click on the row expands a collapsed parent and collapses an expanded one.
 */
open class ParentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /** Set by the adapter when it creates the holder; receives the adapter position. */
    internal var onToggle: ((Int) -> Unit)? = null

    init {
        itemView.setOnClickListener {
            // NO_POSITION while the row is being removed, and then the click is dropped.
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onToggle?.invoke(position)
            }
        }
    }
}
