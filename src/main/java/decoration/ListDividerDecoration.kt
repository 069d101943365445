package decoration

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * The theme's list divider under every row of a vertical list.
 */
class ListDividerDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
