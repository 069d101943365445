/*
 * Shows a list of arbitrary items followed by at most one trailing row, which is either a loading
 * spinner or a footer, chosen by two flags. The item count adds one row when either flag is set,
 * and lastPosition is derived from that count, so the trailing row always sits at the end.
 * getItemViewType checks the loading row first, then footerViewType, and otherwise returns
 * itemType. onCreateViewHolder and onBindViewHolder dispatch on those same values to the subclass
 * factories or to the built-in LoadingViewHolder. Each public mutator updates the flags first and
 * then sends the matching change notification.
 */
package ui.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.beacon.ui.BeaconColors
import app.di2.BeaconKoinComponent
import com.melvinia.beacon.ui.R
import extensions.applyColors
import org.koin.core.component.inject

abstract class LoadMoreAdapter(
  private val itemClick: (Any?) -> Unit = { },
  private val loadMoreEnabled: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), BeaconKoinComponent {

  abstract val itemType: Int
  abstract val footerViewType: Int

  // When both flags are true, getItemCount still adds only one row, and getItemViewType treats
  // that row as the loading row.
  private var isLoadingMore: Boolean = false
  private var isFooterShown: Boolean = false

  private val items = mutableListOf<Any>()
  private val lastPosition: Int
    get() = itemCount - 1

  // Injected through Koin and passed to each LoadingViewHolder to color its progress bar.
  val beaconColors: BeaconColors by inject()

  abstract fun createItemViewHolder(parent: ViewGroup): ItemViewHolder<Any?>

  abstract fun createFooterViewHolder(parent: ViewGroup): FooterViewHolder

  fun clear() {
    items.clear()
    isFooterShown = false
    isLoadingMore = false
    notifyDataSetChanged()
  }

  // Adds more items to list
  fun addMoreResults(moreResults: List<Any>) {
    // Items go before any trailing row, so inserted items are reported from the old item count.
    val startIndex = items.size
    items.addAll(moreResults)
    // With fewer than two items before the add (0 or 1), the whole list is refreshed
    // instead of a range insert.
    if (startIndex - 1 < 1) notifyDataSetChanged()
    else notifyItemRangeInserted(startIndex, moreResults.count())
  }

  // lastPosition is read after the flag is set, so it is the new row's index: with 10 items the
  // count becomes 11 and position 10 is inserted.
  fun showFooter() {
    isFooterShown = true
    notifyItemInserted(lastPosition)
  }

  fun updateFooter(showFooter: Boolean) {
    // The position is taken before the flags change, so it is the index of the row being changed
    // or removed.
    val pos = lastPosition
    if (showFooter) {
      isFooterShown = true
      isLoadingMore = false
      notifyItemChanged(pos)
    } else {
      isLoadingMore = false
      isFooterShown = false
      notifyItemRemoved(pos)
    }
  }

  fun showLoadingMore() {
    // Checked before the flag changes: a visible footer is swapped in place and the count stays
    // the same. Otherwise a row is added, so 10 items give a count of 11 and an insert at position
    // 10.
    val replacesRow = isFooterShown && !isLoadingMore
    isLoadingMore = true
    if (replacesRow) notifyItemChanged(lastPosition) else notifyItemInserted(lastPosition)
  }

  override fun getItemCount(): Int {
    var count = items.size
    if (isLoadingMore) count += 1
    else if (isFooterShown) count += 1

    return count
  }

  override fun getItemViewType(position: Int): Int {
    return when {
      isLoadingMore && position == lastPosition -> R.layout.hs_beacon_item_list_loading_more
      isFooterShown && position == lastPosition && footerViewType != 0 -> footerViewType
      else -> itemType
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val viewType = getItemViewType(position)
    when (viewType) {
      itemType -> {
        val item = getItem(position)
        (holder as ItemViewHolder<Any?>).bind(item, itemClick)
      }
      footerViewType -> (holder as FooterViewHolder).bind()
      else -> (holder as LoadingViewHolder).bind()
    }
  }

  // The trailing row bound as an item (footerViewType 0) is past items and gets null.
  private fun getItem(position: Int) = items.getOrNull(position)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)

    // The loading layout is the only view inflated here; item and footer views come from the
    // subclass factories.
    return if (viewType == itemType) {
      createItemViewHolder(parent)
    } else if (viewType == footerViewType) {
      createFooterViewHolder(parent)
    } else {
      val view = inflater.inflate(R.layout.hs_beacon_item_list_loading_more, parent, false)
      LoadingViewHolder(view, beaconColors)
    }
  }

  abstract class ItemViewHolder<in T>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: T?, itemClick: (Any?) -> Unit)
  }

  abstract class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind()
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
