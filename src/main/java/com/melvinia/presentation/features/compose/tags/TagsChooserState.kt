/*
 * Immutable, parcelable state for a tag-picking screen: the selected tags, the tags that can be
 * picked, a filter string and load and error flags. Derived properties recompute what to show on
 * every read. Each mutator returns a copy. withLoading, then withSortedTags or withError, fill the
 * pickable list, while addTag and removeTag edit the selection.
 */
package com.melvinia.presentation.features.compose.tags

import android.os.Parcelable
import com.melvinia.presentation.model.TagUi
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class TagsChooserState(
    val conversationIds: List<Serializable>,
    val originalSelectedTags: List<TagUi>,
    val selectedTags: List<TagUi> = originalSelectedTags,
    val companyTags: List<TagUi>? = null,
    val filterText: String = "",
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val errorMessage: String = "",
    val addNewTagTemplate: String = "",
) : Parcelable {

    val addNewTagText: String
        get() {
            // Uses the template only when the filter matches nothing, putting filterText into the
            // template's placeholder.
            return if (hasNoMatches) {
                String.format(addNewTagTemplate, filterText)
            } else {
                ""
            }
        }

    /**
     * A blank filter matches every name, and a null list gives an empty result.
     */
    val filteredTags: List<TagUi>
        get() {
            return companyTags.orEmpty()
                .filterNot { selectedTags.contains(it) }
                .filter { it.name.contains(filterText, ignoreCase = true) }
        }

    val hasNoMatches: Boolean
        get() = !filterText.isBlank() && filteredTags.isEmpty()

    /**
     * Order is ignored: [a, b] against [b, a] gives false, and [a] against [b] gives true.
     */
    val hasChanges: Boolean
        get() = originalSelectedTags.size != selectedTags.size ||
            (selectedTags - originalSelectedTags.toSet()).isNotEmpty()

    /**
     * Clearing filterText resets filteredTags to all tags not yet selected.
     */
    fun addTag(tag: TagUi) = copy(
        selectedTags = selectedTags + tag,
        filterText = "",
    )

    fun removeTag(tag: TagUi) = copy(
        selectedTags = selectedTags - tag,
        filterText = "",
    )

    /**
     * Sorting here keeps filteredTags in name order, because filtering preserves order.
     */
    fun withSortedTags(companyTags: List<TagUi>) = copy(
        companyTags = companyTags.sortedWith(NameComparator()),
        isLoading = false,
        isError = false,
    )

    fun withLoading() = copy(
        isLoading = true,
        isError = false,
    )

    /**
     * Keeps errorMessage after later copies, so isError decides whether it applies.
     */
    fun withError(errorMessage: String) = copy(
        isLoading = false,
        isError = true,
        errorMessage = errorMessage,
    )

    /**
     * Orders by the natural String order of names, which is case-sensitive.
     */
    private class NameComparator : Comparator<TagUi> {
        override fun compare(t1: TagUi, t2: TagUi): Int {
            return compareValues(t1.name, t2.name)
        }
    }
}
