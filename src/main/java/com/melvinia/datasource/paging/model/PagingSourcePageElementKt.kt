/*
 * Converts PageElement flows back into PagingData by unwrapping PagingSourcePageElement.
 */
@file:JvmName("PagingSourcePageElementKt")

package com.melvinia.datasource.paging.model

import androidx.paging.PagingData
import com.melvinia.domain.model.pagination.PageElement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Suppress("UNCHECKED_CAST")
fun <T : Any> Flow<PageElement<T>>.asPagingSource(): Flow<PagingData<T>> {
    // Every emission must be a PagingSourcePageElement; any other PageElement throws
    // ClassCastException when the flow is collected.
    val result = map { pageElement -> (pageElement as PagingSourcePageElement<T>).data }

    return result
}
