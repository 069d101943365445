package app.paging

import androidx.paging.PagingConfig

/**
 * Paging settings for the API's numbered pages.
 */
object ApiPagingConfig {

    private const val PAGE_SIZE = 25

    /**
     * The first load asks for one page too: ApiPagingSource works out a page's offset from the
     * load size, so every load must have the same size. Placeholders stand for the items the API
     * counts but has not sent yet.
     */
    fun default(): PagingConfig = PagingConfig(
        pageSize = PAGE_SIZE,
        initialLoadSize = PAGE_SIZE,
        enablePlaceholders = true,
    )
}
