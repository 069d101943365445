/*
 * Holds the saved-replies screen state as an immutable Parcelable value. Each with* method returns
 * a copy. withLoading, withError, withEmpty and withOffline each set one status flag and clear the
 * other three. withItems clears loading, error and empty but leaves isOffline as it was.
 */
package com.melvinia.presentation.features.compose.savedreplies

import android.os.Parcelable
import com.melvinia.presentation.features.compose.model.SavedReplyUi
import kotlinx.parcelize.Parcelize

@Parcelize
data class SavedRepliesState(
    val isLoading: Boolean = false,
    val isOffline: Boolean = false,
    val isError: Boolean = false,
    val isEmpty: Boolean = false,
    val errorMessage: String = "",
    val items: List<SavedReplyUi>? = null,
    val query: String = "",
    val filteredItems: List<SavedReplyUi> = emptyList()
) : Parcelable {
    /**
     * Keeps items, filteredItems, query and errorMessage from the previous state.
     */
    fun withLoading() = copy(
        isLoading = true,
        isOffline = false,
        isError = false,
        isEmpty = false
    )

    fun withError(errorMessage: String) = copy(
        isLoading = false,
        isOffline = false,
        isError = true,
        isEmpty = false,
        errorMessage = errorMessage
    )

    /**
     * Empty is a flag apart from items: the old items stay, and the message is stored as withError
     * stores it.
     */
    fun withEmpty(errorMessage: String) = copy(
        isLoading = false,
        isOffline = false,
        isError = false,
        isEmpty = true,
        errorMessage = errorMessage
    )

    /**
     * Unlike withError, this leaves errorMessage unchanged.
     */
    fun withOffline() = copy(
        isLoading = false,
        isOffline = true,
        isError = false,
        isEmpty = false
    )

    // Loading new items resets the query, so the filtered list starts as the full list.
    fun withItems(items: List<SavedReplyUi>) = copy(
        isLoading = false,
        isError = false,
        isEmpty = false,
        items = items,
        query = "",
        filteredItems = items
    )
}
