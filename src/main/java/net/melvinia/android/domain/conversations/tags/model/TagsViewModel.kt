/*
 * Merges a company's valid tags, marked unselected, with one conversation's tags, marked selected,
 * into a single TagsViewModel. The from method is the only entry point, and it hands both lists to
 * combineTags.
 */
package net.melvinia.android.domain.conversations.tags.model

import net.melvinia.android.api.responses.conversations.ApiTag
import net.melvinia.android.data.ConversationTag

class TagsViewModel(
    val tags: List<TagUi>,
) {
    companion object {
        @JvmStatic
        fun from(
            companyTags: List<ApiTag>,
            conversationTags: List<ConversationTag>,
        ): TagsViewModel {
            return TagsViewModel(
                tags = combineTags(companyTags, conversationTags),
            )
        }

        // Conversation tags replace their unselected company counterparts, then everything is ordered by id
        private fun combineTags(allCompanyTags: List<ApiTag>, allConversationTags: List<ConversationTag>) =
            allCompanyTags
                .filter { apiTag -> apiTag.isValid }
                .map { tag ->
                    TagUi.unselected(tag.id!!, tag.tag!!, tag.color!!)
                }
                .toMutableList()
                .apply {
                    allConversationTags.forEach { tag ->
                        val tagUi = TagUi.unselected(tag)
                        // A company tag is removed only when the unselected TagUi built from the
                        // conversation tag equals an element already in the list, so the match
                        // depends on TagUi equality.
                        if (this.contains(tagUi)) {
                            this.remove(tagUi)
                        }
                        // The selected tag is added whether or not a company counterpart was
                        // found, so conversation tags that are missing from the company list still
                        // appear.
                        this.add(TagUi.selected(tag))
                    }
                    if (size > 1) {
                        sortBy { tag -> tag.id }
                    }
                }
    }
}
