package app.conversations3

import app.conversation.mapper.ConversationItemMapper
import net.melvinia.android.api.responses.conversations.ApiConversationThread as ConversationThread
import net.melvinia.android.api.responses.conversations.ApiConversation
import net.melvinia.android.api.responses.conversations.ApiConversationDetails
import net.melvinia.android.api.responses.conversations.ApiConversations
import net.melvinia.android.domain.conversations.model.FollowStatus

class ConversationCacheUpdater(
        private val cache: ConversationStore,
        private val detailConverter: ConversationItemMapper
) {

	/**
	 * hasConversation(id) selects the path: true updates the cached entry field by field, false creates
	 * it from the details. Both paths end in storeDetails.
	 */
	fun saveConversation(apiConversation: ApiConversation, threads: List<ConversationThread>) {
		val id = apiConversation.details.id
		if (cache.hasConversation(id)) {
			storeExistingConversation(id, apiConversation, threads)
		} else {
			storeNewConversation(apiConversation.details, threads)
		}

	}

	fun saveFolderConversations(folderId: String, apiConversations: ApiConversations) {
		cache.saveConversations(folderId, apiConversations)
	}

	/**
	 * Stores the details of a conversation that already exists in the cache but with more up to date information
	 */
	private fun storeExistingConversation(id: Long, conversation: ApiConversation, threads: List<ConversationThread>) {
		val details = conversation.details
		cache.updateStatus(id, details.status)
		cache.saveThreadSource(id, details.source)
		cache.setSnoozeExpiration(id, details.expiration)
		cache.setAssignee(id, details.assignee)
		cache.updateTags(id, details.cc, details.bcc)
		cache.replaceTags(id, details.mailboxId, details.tags)
		cache.saveMostRecentCustomerId(id, details)
		cache.updateAliases(id, details)
		cache.setFollowStatus(id, if (details.following) FollowStatus.FOLLOWING else FollowStatus.NOT_FOLLOWING)
		storeDetails(conversation.details, threads, id)
	}

	/**
	 * Stores a previously unknown conversation + additional information
	 */
	private fun storeNewConversation(details: ApiConversationDetails, threads: List<ConversationThread>) {
		// first() throws NoSuchElementException when customers is empty, so a new conversation
		// needs at least one customer.
		val customer = details.customers.first()
		// Only the customer id and name come from the details; every other field is a placeholder.
		val data = ConversationCacheData("", false, customer.id,
		customer.displayName, 0L, "")
		cache.refreshDetails(details, data)
		storeDetails(details, threads, details.id)
	}

	/**
	 * Shared by both save paths; the id is passed separately, although the new-conversation path
	 * passes details.id.
	 */
	private fun storeDetails(details: ApiConversationDetails, threads: List<ConversationThread>, id: Long) {
		cache.saveThreads(id, threads)
		// The reply target is built from the same threads list that was saved just before.
		cache.saveReplyTarget(id, detailConverter.buildReplyTarget(threads))
		cache.saveCustomers(id, details.customers)
		// fields is nullable; saveCustomFields is called only when it is present.
		details.fields?.let {
			cache.saveCustomFields(id, it)
		}
		cache.replaceTags(id, details.mailboxId, details.tags)
	}

	fun setFollowStatus(id: Long, followStatus: FollowStatus) {
		cache.setFollowStatus(id, followStatus)
	}
}
