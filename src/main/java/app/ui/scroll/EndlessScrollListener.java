package app.ui.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore once the last visible item is within visibleThreshold of the end. The layout
 * manager must be a LinearLayoutManager, or onScrolled throws ClassCastException.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Number of items from the end of the list at which more items are requested.
     */
    private static final int visibleThreshold = 6;

    /**
     * The current page.
     */
    private long page = 0;

    /**
     * The total number of elements previously loaded.
     */
    private int previousCount = 0;

    /**
     * Whether or not we're loading more.
     */
    private boolean loading = true;

    private RecyclerView.LayoutManager layoutManager;

    public EndlessScrollListener(final RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void incrementPage() {
        page++;
    }

    /**
     * Clears loading, so the next scroll can request the following page at once.
     */
    public void setPage(final long page) {
        this.loading = false;
        this.page = page;
    }

    /**
     * loading starts as true, so nothing is requested until items first arrive.
     */
    public void reset() {
        this.loading = true;
        this.page = 0;
        this.previousCount = 0;
    }

    @Override
    public void onScrolled(final RecyclerView view, final int dx, final int dy) {
        int itemCount = layoutManager.getItemCount();
        int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

        /*
         * Detect a lower item count in order to reset ourselves to page 1 again.
         */

        if (itemCount < this.previousCount) {
            // A shrunk list is treated as holding only the first page. When it is empty, loading
            // waits for the first items to reappear.
            this.page = 1;
            this.previousCount = itemCount;
            if (itemCount == 0) {
                this.loading = true;
            }
        }

        /*
         * Set loading to false when the loaded elements increase.
         */

        if (loading && (itemCount > previousCount)) {
            loading = false;
            previousCount = itemCount;
        }

        /*
         * Calculate whether we have reached end of the list within the threshold bounds. If we have reached it, we
         * need to load more.
         */

        if (!loading && (lastVisibleItem + visibleThreshold) > itemCount) {
            page++;
            onLoadMore(page, itemCount);

            // Stays true until the item count grows past the count at this request, so each page
            // is requested only once.
            loading = true;
            previousCount = itemCount;
        }
    }

    protected abstract void onLoadMore(long page, int totalItemsCount);
}
