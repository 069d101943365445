/*
 * Renders the footer of a paged list, with a centered spinner and a retry button stacked in one
 * FrameLayout. Paging calls onBindViewHolder whenever the append load state changes, and bind
 * turns that state into which view is visible. The retry lambda given to the adapter is passed to
 * each holder's button.
 */
package recycler

import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import net.melvinia.android.R

/**
 * Footer of a paged list: a spinner while the next page loads, and a retry button when loading
 * it failed.
 */
class RetryLoadStateAdapter(
    private val retry: () -> Unit
) : LoadStateAdapter<RetryLoadStateAdapter.LoadStateViewHolder>() {

    /**
     * The container is built in code with no layout file; the holder adds its own children.
     */
    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder =
        LoadStateViewHolder(FrameLayout(parent.context), retry)

    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }

    class LoadStateViewHolder(
        container: FrameLayout,
        retry: () -> Unit
    ) : RecyclerView.ViewHolder(container) {
        private val progress = ProgressBar(container.context)
        /**
         * A click only calls the retry lambda; Paging then reports Loading, which swaps the button
         * for the spinner.
         */
        private val retryButton = Button(container.context).apply {
            setText(R.string.error_retry_button)
            setOnClickListener { retry() }
        }

        init {
            // Full width makes the centered child sit in the middle of the list.
            container.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val centered = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            container.addView(progress, centered)
            // The button gets its own copy of the centered params, so the two views don't share
            // one params object.
            container.addView(retryButton, FrameLayout.LayoutParams(centered))
        }

        /**
         * Exactly one view shows for Loading or Error, and neither shows for NotLoading.
         */
        fun bind(loadState: LoadState) {
            progress.isVisible = loadState is LoadState.Loading
            retryButton.isVisible = loadState is LoadState.Error
        }
    }
}
