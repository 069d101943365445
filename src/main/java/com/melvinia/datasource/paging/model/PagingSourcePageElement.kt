/*
 * Wraps a PagingData value so it can travel as a PageElement.
 */
package com.melvinia.datasource.paging.model

import androidx.paging.PagingData
import com.melvinia.domain.model.pagination.PageElement

data class PagingSourcePageElement<T : Any>(
    val data: PagingData<T>,
) : PageElement<T>
