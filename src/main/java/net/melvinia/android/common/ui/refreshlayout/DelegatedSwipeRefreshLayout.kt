package net.melvinia.android.common.ui.refreshlayout

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import refresh.PullToRefreshDelegate

/**
 * SwipeRefreshLayout whose content is not always its direct child: the delegate says whether the
 * content can still scroll up, and only when it can't does a pull refresh.
 */
class DelegatedSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    private var viewDelegate: PullToRefreshDelegate? = null

    /** A null delegate falls back to the layout's own check of its child. */
    fun setViewDelegate(delegate: PullToRefreshDelegate?) {
        viewDelegate = delegate
    }

    override fun canChildScrollUp(): Boolean =
        viewDelegate?.isReadyForPull() ?: super.canChildScrollUp()
}
