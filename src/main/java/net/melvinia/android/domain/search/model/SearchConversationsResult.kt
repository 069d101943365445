/*
 * Holds one page of conversation search hits, whether more pages follow, and the total hit count.
 */
package net.melvinia.android.domain.search.model

import net.melvinia.android.data.model.search.SearchConversation

data class SearchConversationsResult(
  val items: List<SearchConversation>,
  val hasMore: Boolean,
  val totalResults: Int
)
