/*
 * Passes pull-to-refresh events from SwipeRefreshLayout to the thread callbacks' onRefresh.
 */
package net.melvinia.android.domain.conversations.threads.view

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class ThreadRefreshListener(private val threadListener: ConversationsFlowView.PageChangeCallbacks) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        threadListener.onRefresh()
    }
}
