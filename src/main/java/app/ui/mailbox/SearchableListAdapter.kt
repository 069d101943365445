package app.ui.mailbox

import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView

/**
 * The list of a searchable screen: the toolbar search narrows it down through its filter.
 */
abstract class SearchableListAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable
