/*
 * Immutable Serializable page cursor: num is value or, when that is null, initialPage; nextPage
 * and prevPage return copies that keep initialPage and size.
 */
package com.melvinia.domain.model.pagination

import java.io.Serializable

data class Page(private val value: Int? = null, private val initialPage: Int = FIRST_PAGE, val size: Int? = null) : Serializable {
    /**
     * Copies run this check too, so Page().prevPage() throws, because value 0 is below the default
     * initialPage of 1.
     */
    init {
        if (initialPage < 0) {
            throw IllegalArgumentException("initialPage must be positive.")
        }
        if (value != null && value < initialPage) {
            throw IllegalArgumentException("value must be positive and not lower than initialValue.")
        }
        if (size != null && size < 0) {
            throw IllegalArgumentException("size must be positive")
        }
    }


    val num: Int
        get() = value ?: initialPage

    fun isFirstPage(): Boolean {
        // A null value counts as the first page, as does a value equal to initialPage.
        return num == initialPage
    }

    fun nextPage(): Page {
        return copy(value = num + 1)
    }

    fun prevPage(): Page {
        return copy(value = num - 1)
    }

    companion object {
        private const val serialVersionUID = 1L
        const val FIRST_PAGE = 1
        const val PAGE_SIZE_CONVERSATIONS = 15
    }
}
