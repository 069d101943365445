package expandablerecyclerview

import androidx.recyclerview.widget.RecyclerView

/**
 * Rows under an expanded parent are plain view holders; the adapter tells them apart from parents
 * by view type.
 */
typealias ChildViewHolder = RecyclerView.ViewHolder
