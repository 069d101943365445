/*
 * Shows conversation previews as a list, inflating one row layout per item and passing the diff
 * callback and click handler to LoadMoreListAdapter. Each row is filled by bind, which calls its
 * helpers in a fixed order. Several helpers touch the same views (itemReceived, lastThread,
 * unreadIndicator), so a later call overrides an earlier one. Whether a last thread exists, and
 * who created the first and last threads, decide which parts end up shown.
 */
package app.conversations2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.beacon.ui.ArticleFooterContent

import com.melvinia.beacon.internal.data.extensions.relativeTime
import com.melvinia.beacon.internal.domain.model.ConversationPreviewApi
import com.melvinia.beacon.internal.domain.model.ConversationThreadPreviewApi
import com.melvinia.beacon.internal.domain.model.PreviousMessageCreatedBy
import com.melvinia.beacon.internal.presentation.common.widget.AgentsView
import com.melvinia.beacon.internal.presentation.extensions.fromHtml
import com.melvinia.beacon.ui.R

import databinding.ItemConversationsBinding

import views.hide
import views.setClickListener
import views.setVisible
import views.show

import ui.recycler.LoadMoreListAdapter

import agents.AgentsUiModel
import agents.ConversationParticipantMapper

internal class ConversationsAdapter(
    itemClick: (ConversationPreviewApi) -> Unit,
    private val stringResolver: ArticleFooterContent
) : LoadMoreListAdapter<ConversationPreviewApi>(
    ConversationItemDiff.DIFF_CALLBACK,
    itemClick
) {
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder {
        // Inflates against parent without attaching, so the row gets the parent's layout params
        // while the RecyclerView adds the view itself.
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.hs_beacon_item_conversations, parent, false).let {
                return ConversationViewHolder(it, stringResolver)
            }
    }

    class ConversationViewHolder(
        private val containerView: View,
        private val stringResolver: ArticleFooterContent
    ) : ItemViewHolder<ConversationPreviewApi>(containerView) {

        private val binding = ItemConversationsBinding.bind(containerView)

        init {
            binding.agents.setConfig(
                AgentsView.Config.SimpleMode(
                    R.dimen.hs_beacon_conversations_participants_size,
                    .2f
                )
            )
        }

        /**
         * Order matters here. bindThreadInfo hides itemReceived whenever a last thread exists, and
         * bindFirstThread may show it again. bindThreadCount hides unreadIndicator before
         * bindUnreadIndicator sets its final state.
         */
        override fun bind(item: ConversationPreviewApi, itemClick: (ConversationPreviewApi) -> Unit) {
            bindNames()
            bindSubject(item)
            bindThreadInfo(item)
            bindThreadCount(item)
            bindAgents(item)
            bindFirstThread(item)
            bindUnreadIndicator(item)
            binding.itemRoot.setClickListener { itemClick(item) }
        }

        private fun bindNames() {
            with(binding) {
                itemLabel.text = stringResolver.itemLabelText()
                itemReceived.text = "${stringResolver.receivedText()}. ${stringResolver.receivedDetailText()}"
            }
        }

        private fun bindAgents(item: ConversationPreviewApi) {
            item.agents.map { ConversationParticipantMapper.toAgent(it) }.let {
                binding.agents.renderAgents(
                    agentsUiModel = AgentsUiModel(it),
                    animate = false,
                    overlap = true
                )
            }
        }

        private fun bindLastThread(lastThread: ConversationThreadPreviewApi) {
            // The preview is only shown for replies not written by the user
            when (lastThread.createdBy?.isSelf ?: true) {
                true -> binding.lastThread.hide()
                else -> {
                    with(binding.lastThread) {
                        text = lastThread.preview
                        show()
                    }
                }
            }
        }

        private fun bindReceived(first: PreviousMessageCreatedBy, item: ConversationPreviewApi) {
            // If the user wrote the first thread, the received line is shown when there is no last
            // thread and otherwise left to bindReceivedStatus; a first thread by someone else
            // hides it.
            when {
                first.isSelf && item.lastThread == null -> binding.itemReceived.show()
                first.isSelf -> bindReceivedStatus(item)
                else -> binding.itemReceived.hide()
            }
        }

        private fun bindSubject(item: ConversationPreviewApi) {
            binding.subject.text = when {
                // A null, empty or whitespace subject falls back to the first thread's preview
                // passed through fromHtml, or an empty string when there is no first thread.
                item.subject.isNullOrBlank().not() -> item.subject
                else -> item.firstThread?.preview?.fromHtml() ?: ""
            }
        }

        private fun bindReceivedStatus(item: ConversationPreviewApi) {
            // Example: a last reply by an agent (isSelf false) hides the received line, while a
            // last thread by the user, or one with no creator, shows it.
            val isSelfUser = item.lastThread?.createdBy?.isSelf ?: true
            binding.itemReceived.setVisible(isSelfUser)
        }

        private fun bindThreadInfo(item: ConversationPreviewApi) {
            when (val lastThread = item.lastThread) {
                null -> {
                    binding.infoLayout.hide()
                    binding.lastThread.hide()
                }
                else -> {
                    binding.itemReceived.hide()
                    binding.lastThread.show()
                    binding.infoLayout.show()
                    bindLastThread(lastThread)
                    // The relative time gets a leading space and is formatted with the resolver's
                    // relative-time text.
                    binding.lastThreadTime.text = " ${lastThread.createdAt.relativeTime(stringResolver.relativeTimeText())}"
                }
            }
        }

        private fun bindFirstThread(item: ConversationPreviewApi) {
            when (val first = item.firstThread?.createdBy) {
                null -> binding.itemReceived.hide()
                else -> bindReceived(first, item)
            }
        }

        private fun bindThreadCount(item: ConversationPreviewApi) {
            // The count appears only when a last thread exists; without one the unread indicator
            // is also hidden here.
            when (item.lastThread) {
                null -> {
                    binding.totalThreads.hide()
                    binding.unreadIndicator.hide()
                }
                else -> binding.totalThreads.apply {
                    text = item.threadCount.toString()
                    show()
                }
            }
        }

        private fun bindUnreadIndicator(item: ConversationPreviewApi) {
            when (val createdBy = item.lastThread?.createdBy) {
                null -> binding.unreadIndicator.hide()
                else -> with(binding.unreadIndicator) {
                    when (createdBy.isSelf) {
                        true -> hide()
                        else -> setVisible(item.lastThread?.customerViewed == false)
                    }
                }
            }
        }
    }
}
