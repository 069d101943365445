package recycler

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * A vertical list divider drawn with the given drawable. If the drawable can't be loaded, the
 * theme's list divider is used.
 */
class DefaultListItemDecoration(context: Context, @DrawableRes dividerRes: Int) :
    DividerItemDecoration(context, VERTICAL) {

    init {
        ContextCompat.getDrawable(context, dividerRes)?.let { setDrawable(it) }
    }
}
