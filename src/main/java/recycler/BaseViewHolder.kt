package recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import binding.ItemBinder

/**
 * A row that an adapter binds through one call, whatever its concrete type. Rows that show a list
 * item override bind; the item binder receives the row's clicks.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun bind(item: Any, itemBinder: ItemBinder?) = Unit
}
