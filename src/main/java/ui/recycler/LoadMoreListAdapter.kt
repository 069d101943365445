/*
 * Shows a diffed list plus at most one trailing loading or footer row, built on ListAdapter. Items
 * live in currentList and change only through submitList, which diffs them with the given
 * diffCallback. The trailing row is driven by two flags and explicit notify calls. View types come
 * from getItemType for each position, and subclasses can override footerViewType and
 * loadMoreViewType, which are also used as layout resource ids when inflating. The item count adds
 * one row when loading or when a footer is shown, never two.
 */
package ui.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.beacon.ui.BeaconColors
import app.di2.BeaconKoinComponent
import com.melvinia.beacon.ui.R
import extensions.applyColors
import org.koin.core.component.inject

abstract class LoadMoreListAdapter(
  diffCallback: DiffUtil.ItemCallback<Any>,
  private val itemClick: (Any?) -> Unit = { }
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback), BeaconKoinComponent {

  companion object {
    const val DEFAULT_ITEM_TYPE = -200
    const val DEFAULT_FOOTER_VIEW_TYPE = -100
  }

  private var isLoadingMore: Boolean = false
  private var isFooterShown: Boolean = false

  private val lastPosition: Int
    get() = itemCount - 1

  private val beaconColors: BeaconColors by inject()

  // Read-only view of the submitted list, without the trailing row.
  val items: List<Any>
    get() = currentList

  abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<Any?>

  // The default footer inflates footerViewType as a layout id and binds nothing.
  open fun createFooterViewHolder(parent: ViewGroup) =
    FooterViewHolder(LayoutInflater.from(parent.context).inflate(footerViewType, parent, false))

  // Returns null instead of indexing out of range for positions outside currentList, such as the
  // trailing row when it is bound as an item.
  fun getItem2(position: Int): Any? {
    return if (position in currentList.indices) currentList[position]
    else null
  }

  open fun clear() {
    submitList(null)
    isFooterShown = false
    isLoadingMore = false
  }

  override fun getItemCount(): Int {
    var count = currentList.size
    if (isLoadingMore) count += 1
    count += if (isFooterShown && !isLoadingMore) 1 else 0

    return count
  }

  override fun getItemViewType(position: Int): Int {
    return when {
      isLoadingMore && position == lastPosition -> loadMoreViewType
      // With the default footer type, a shown footer row falls through to getItemType and is bound
      // as an item with a null value.
      isFooterShown && position == lastPosition && footerViewType != DEFAULT_FOOTER_VIEW_TYPE -> footerViewType
      else -> getItemType(position)
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val viewType = getItemViewType(position)
    when (viewType) {
      footerViewType -> (holder as FooterViewHolder).bind()
      loadMoreViewType -> (holder as LoadingViewHolder).bind()
      else -> (holder as ItemViewHolder<Any?>).bind(getItem2(position), itemClick)
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)

    return when (viewType) {
      footerViewType -> createFooterViewHolder(parent)
      loadMoreViewType -> {
        // loadMoreViewType doubles as the layout id, and the inflated layout must contain
        // beacon_list_loading for LoadingViewHolder to find its progress bar.
        val view = inflater.inflate(viewType, parent, false)
        LoadingViewHolder(view, beaconColors)
      }
      else -> createItemViewHolder(parent, viewType)
    }
  }

  // Adds more items to list
  fun addMoreResults(moreResults: List<Any>) {
    // A new list instance is built because currentList is read-only and ListAdapter ignores a
    // resubmitted list that is the same instance.
    val currentItems = currentList.toMutableList().apply { addAll(moreResults) }
    submitList(currentItems)
  }

  fun updateFooter(showFooter: Boolean = false) {
    // The index is read before the flags change, so it is the row being updated or removed.
    val pos = lastPosition
    when (showFooter) {
      true -> {
        isFooterShown = true
        isLoadingMore = false
        notifyItemChanged(pos)
      }
      false -> {
        isFooterShown = false
        isLoadingMore = false
        notifyItemRemoved(pos)
      }
    }
  }

  fun showLoadingMore() {
    // A shown footer is replaced in place; otherwise a new last row is inserted at the grown count
    // minus one.
    val replacesRow = isFooterShown && !isLoadingMore
    isLoadingMore = true
    if (replacesRow) notifyItemChanged(lastPosition) else notifyItemInserted(lastPosition)
  }

  /**
   * Returns the item type when binding the view holder.
   */
  open fun getItemType(position: Int) = DEFAULT_ITEM_TYPE

  open val footerViewType = DEFAULT_FOOTER_VIEW_TYPE

  open val loadMoreViewType = R.layout.hs_beacon_item_list_loading_more

  abstract class ItemViewHolder<in T>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: T?, itemClick: (Any?) -> Unit)
  }

  open class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    open fun bind() {}
  }

  class LoadingViewHolder(view: View, private val beaconColors: BeaconColors) :
    RecyclerView.ViewHolder(view) {
    private val progressBar: ProgressBar = view.findViewById(R.id.beacon_list_loading)

    fun bind() {
      progressBar.isIndeterminate = true
      progressBar.applyColors(beaconColors)
    }
  }
}
