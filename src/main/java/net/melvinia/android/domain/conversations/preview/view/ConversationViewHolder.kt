/*
 * Renders one conversation row in a RecyclerView, either from a conversation summary via
 * bindConversation or from a search result via bindSearchConversation, and both paths write into
 * the same ConversationContentBinding. The summary path also sets the swipe action, presence icon,
 * assignee avatar and needs-attention label. The search path sets the subject, preview, attachment
 * icon, a fixed CREATED_AT header, status styling and tags. Swipe settings live on the item view
 * only when it is a SwipeItem, so every swipe step is skipped for other views. Colours are
 * resolved lazily once per holder and reused on every rebind.
 */
package net.melvinia.android.domain.conversations.preview.view

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ConversationContentBinding
import app.ui.binding.SwipeActionItemBinding
import com.melvinia.common.extensions.getColor
import com.melvinia.common.extensions.getString
import com.melvinia.common.extensions.getStringFormatted
import com.melvinia.common.extensions.ifNotEmpty
import com.melvinia.common.extensions.isNotNullOrEmpty
import com.melvinia.common.extensions.layoutInflater
import com.melvinia.domain.model.conversation.NeedsAttentionReason
import com.melvinia.presentation.features.tags.TagView
import com.melvinia.presentation.model.ConversationSummaryUi
import com.melvinia.presentation.model.ConversationTimeTypeUi
import com.melvinia.presentation.model.StatusUi
import com.melvinia.presentation.model.TagUi
import com.melvinia.presentation.model.UserUi
import app.users.DefaultEntities
import app.conversation.ui.ConversationSummaryHeaderRow
import net.melvinia.android.R
import net.melvinia.android.common.ui.recyclerviewswipe.SwipeItem
import net.melvinia.android.data.model.search.SearchConversation
import net.melvinia.android.data.model.conversations.PresenceType
import net.melvinia.android.domain.conversations.details.model.PresenceUi
import net.melvinia.android.domain.conversations.preview.model.ConversationsAdapterOptions
import colors.AnimatedColorPair

/**
 * With attachToRoot false the inflated row is the itemView; with true the content binding is found
 * by the conversationListRoot id inside itemView instead.
 */
class ConversationViewHolder(
    parent: ViewGroup,
    attachToRoot: Boolean = false
) : RecyclerView.ViewHolder(parent.layoutInflater.inflate(R.layout.item_conversation_list, parent, attachToRoot)) {

    /**
     * Lazy, so each colour is looked up on first bind and cached for this holder; the default pair
     * styles non-active rows and the open pair styles rows whose status type is ACTIVE.
     */
    private val primaryDefaultColor by lazy {
        getColor(R.color.conversation_preview_primary_default)
    }
    private val secondaryDefaultColor by lazy {
        getColor(R.color.conversation_preview_secondary_default)
    }
    private val primaryOpenColor by lazy {
        getColor(R.color.conversation_preview_primary_open)
    }
    private val secondaryOpenColor by lazy {
        getColor(R.color.conversation_preview_secondary_open)
    }
    /**
     * Assigned as the swipe trigger colours for every folder except drafts.
     */
    private val archiveSwipeColors by lazy {
        AnimatedColorPair(
            getColor(R.color.charcoal_600),
            getColor(R.color.charcoal_700)
        )
    }
    /**
     * Assigned as the swipe trigger colours only in the draft folder, together with the trash
     * icon.
     */
    private val deleteSwipeColors by lazy {
        AnimatedColorPair(getColor(R.color.red_200), getColor(R.color.red_400))
    }

    /**
     * Null when the item view is not a SwipeItem, which makes bindSwipeActions do nothing.
     */
    private val swipeBinding = (itemView as? SwipeItem)?.let { SwipeActionItemBinding.bind(itemView.findViewById(R.id.itemSwipeInfo)) }
    private val binding = ConversationContentBinding.bind(if (attachToRoot) itemView.findViewById(R.id.conversationListRoot) else itemView)

    /**
     * Steps depend on order: updateAnchorVisibility reads the visibility that bindAssignee and
     * bindNeedsAttentionReason have just set, so it must run after both.
     */
    fun bindConversation(
        conversationSummary: ConversationSummaryUi,
        options: ConversationsAdapterOptions,
        onConversationClicked: (ConversationSummaryUi) -> Unit,
        onConversationLongClicked: (ConversationSummaryUi) -> Unit
    ) {
        bindSwipeActions(options)

        with(binding) {
            conversationsListSubject.text = conversationSummary.subject
            conversationsListAttachment.isVisible = conversationSummary.hasAttachments

            bindStatus(conversationSummary.status, options.isSelected)
            bindPresence(conversationSummary.presence)
            bindAssignee(conversationSummary.assignee, options.isMineFolder)
            bindNeedsAttentionReason(conversationSummary.needsAttentionReason, options.isNeedsAttentionFolder)

            updateAnchorVisibility()

            conversationListClickableContainer.apply {
                setOnClickListener { notifyConversationClick(onConversationClicked, conversationSummary, it) }
                setOnLongClickListener { notifyConversationLongClick(onConversationLongClicked, conversationSummary, it) }
            }

            conversationsListPreview.apply {
                // Whitespace-only previews count as blank, so a preview of "  " hides the line.
                isVisible = !conversationSummary.preview.isBlank()
                text = conversationSummary.preview
            }

            // The header shows as active only for an active status on an unselected row; a null
            // status gives false because of the == true comparison.
            bindConversationItemHeader(
                customerName = conversationSummary.customerName,
                numThreads = conversationSummary.numThreads,
                displayDate = conversationSummary.displayDate,
                timeType = conversationSummary.timeType,
                isActive = conversationSummary.status?.isActive == true && !options.isSelected
            )

            // Consume all touches on the tags strip
            tagsScroll.setOnTouchListener { _, _ -> true }
            bindTags(conversationSummary.tags)
        }
    }

    /**
     * Search rows always hide the presence icon and always use CREATED_AT as the time type; no
     * swipe, assignee or needs-attention binding happens here.
     */
    fun bindSearchConversation(
        conversation: SearchConversation,
        onConversationClicked: (SearchConversation) -> Unit
    ) {
        with(binding) {
            conversationsListSubject.text = conversation.displaySubject
            conversationsListPreview.text = conversation.preview
            conversationsListAttachment.isVisible = conversation.hasAttachments
            conversationListPresence.isVisible = false

            conversationListClickableContainer.setOnClickListener { notifySearchClick(onConversationClicked, conversation, it) }

            bindConversationItemHeader(
                customerName = conversation.customerName,
                numThreads = conversation.threads,
                displayDate = conversation.displayDate,
                timeType = ConversationTimeTypeUi.CREATED_AT,
                isActive = conversation.status.isActive
            )

            // isSelected takes its default false, so selection never changes a search row's
            // colours.
            bindStatus(conversation.status)
            bindTags(conversation.tags)
        }
    }

    private fun notifySearchClick(
        onClick: (SearchConversation) -> Unit,
        conversation: SearchConversation,
        v: View
    ) {
        onClick(conversation)
    }

    private fun notifyConversationClick(
        onClick: (ConversationSummaryUi) -> Unit,
        conversation: ConversationSummaryUi,
        v: View
    ) {
        onClick(conversation)
    }

    private fun notifyConversationLongClick(
        onLongClick: (ConversationSummaryUi) -> Unit,
        conversation: ConversationSummaryUi,
        v: View
    ): Boolean {
        // Returning true marks the long press as consumed.
        itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        onLongClick(conversation)
        return true
    }

    private fun ConversationContentBinding.bindAssignee(assignee: UserUi, isMineFolder: Boolean) {
        conversationsListAssignee.apply {
            // Hidden in the Mine folder, and hidden when the name equals the empty default user's
            // name; the avatar is loaded only when the row ends up visible.
            isVisible = assignee.name != DefaultEntities.Empty.user().name && !isMineFolder
            if (isVisible) {
                showProfile(assignee.photoUrl, assignee.initials)
            }
        }
    }

    private fun ConversationContentBinding.updateAnchorVisibility() {
        // The end anchor shows when at least one of the two trailing elements is visible, e.g. an
        // assignee with no reason still shows it.
        val isAnyTagVisible = needsAttnReasonView.isVisible || conversationsListAssignee.isVisible
        contentEndAnchor.isVisible = isAnyTagVisible
    }

    private fun ConversationContentBinding.bindConversationItemHeader(
        customerName: String,
        numThreads: Long,
        displayDate: String,
        timeType: ConversationTimeTypeUi,
        isActive: Boolean
    ) {
        // The Compose header is replaced with new arguments on every bind, so a recycled row never
        // keeps the previous conversation's header.
        conversationListHeader.setContent {
            ConversationSummaryHeaderRow(
                customerName = customerName,
                count = numThreads,
                time = displayDate,
                timeType = timeType,
                isActive = isActive
            )
        }
    }

    private fun ConversationContentBinding.bindNeedsAttentionReason(
        reason: NeedsAttentionReason?,
        isNeedToFolder: Boolean
    ) {
        needsAttnReasonView.apply {
            // Shown only in the needs-attention folder with a non-null reason, so checkNotNull
            // runs only after reason has been seen as non-null.
            isVisible = isNeedToFolder && reason != null
            if (isVisible) {
                checkNotNull(reason).let { bindReason(it) }
            }
        }
    }

    private fun ConversationContentBinding.bindPresence(presenceList: List<PresenceUi>) {
        // Converting to a set collapses duplicates; [VIEWING, REPLYING] gives the replying icon,
        // [VIEWING, VIEWING] gives the viewing icon, and an empty list hides the view.
        val types = presenceList.map { it.type }.toSet()

        val drawableRes = when {
            types.isViewingAndReplying() -> R.drawable.ic_state_replying
            types.isViewingOnly() -> R.drawable.ic_state_viewing
            else -> null
        }

        conversationListPresence.apply {
            // With no matching icon the background is left as it was and the view is hidden
            // instead.
            drawableRes?.let { setBackgroundResource(it) }
            isVisible = drawableRes != null
        }
    }

    /**
     * Case precedence is selected, then CLOSED, then ACTIVE; a selected ACTIVE row gets only the
     * selected background and keeps default text colours and a normal subject typeface.
     */
    private fun bindStatus(status: StatusUi?, isSelected: Boolean = false) {
        binding.run {
            // Default state
            var rowBgColorRes = R.color.conversation_background_default_color
            var selectorDrawableRes = R.drawable.bg_conversation_item_default
            var primaryTextColor = primaryDefaultColor
            var secondaryTextColor = secondaryDefaultColor
            var subjectStyle = Typeface.DEFAULT

            when {
                isSelected -> {
                    rowBgColorRes = R.color.conversation_selected_color
                }
                status?.type == StatusUi.Type.CLOSED -> {
                    rowBgColorRes = R.color.conversation_closed_background_default_color
                    selectorDrawableRes = R.drawable.bg_conversation_item_closed
                }
                status?.type == StatusUi.Type.ACTIVE -> {
                    primaryTextColor = primaryOpenColor
                    secondaryTextColor = secondaryOpenColor
                    subjectStyle = Typeface.DEFAULT_BOLD
                }
            }

            // Swipe depends on status alone, so a CLOSED row cannot be swiped even when it is
            // selected.
            itemView.setSwipeEnabled(status?.type != StatusUi.Type.CLOSED)

            rootFrame.setBackgroundResource(rowBgColorRes)
            conversationListClickableContainer.setBackgroundResource(selectorDrawableRes)
            // The tag strip takes the row's background so it matches the selected, closed or
            // default colour.
            tagsScroll.setBackgroundResource(rowBgColorRes)

            conversationsListSubject.run {
                setTextColor(primaryTextColor)
                setTypeface(subjectStyle)
            }

            conversationsListPreview.setTextColor(secondaryTextColor)
        }
    }

    private fun View.setSwipeEnabled(enabled: Boolean) {
        (this as? SwipeItem)?.enableSwipe = enabled
    }

    /**
     * Draft folder rows get a white-tinted trash icon, the delete label and the red colour pair;
     * other rows get the archive icon with the close label and the charcoal pair.
     */
    private fun bindSwipeActions(options: ConversationsAdapterOptions) {
        swipeBinding?.run {
            if (options.isDraftFolder) {
                swipeIcon.setImageResource(R.drawable.ic_trash_large)
                ImageViewCompat.setImageTintList(swipeIcon, ColorStateList.valueOf(Color.WHITE))
                swipeDescription.text = getString(R.string.delete)
                (itemView as? SwipeItem)?.triggerAnimatedColor = deleteSwipeColors
            } else {
                swipeIcon.setImageResource(R.drawable.ic_archive_large)
                swipeDescription.text = getString(R.string.close)
                (itemView as? SwipeItem)?.triggerAnimatedColor = archiveSwipeColors
            }
        }
    }

    private fun ConversationContentBinding.bindTags(tags: List<TagUi>?) {
        conversationsListTags.run {
            // Clearing first keeps a recycled holder from stacking the previous conversation's
            // tags on top of the new ones.
            removeAllViews()
            isVisible = tags.isNotNullOrEmpty()
            tagsScroll.isVisible = conversationsListTags.isVisible

            if (isVisible) {
                // Built as "name," per tag and trimmed by dropLast(1); tags Urgent and VIP give
                // "Urgent,VIP".
                var tagsContentDescription = ""
                tags?.forEach { tag ->
                    tagsContentDescription += tag.name + ","
                    addView(TagView.inflate(root, true).apply { bind(tag) })
                }
                tagsContentDescription.ifNotEmpty {
                    tagsContainer.contentDescription = getStringFormatted(R.string.cd_tag_all_items, tagsContentDescription.dropLast(1))
                }
            }
        }
    }
}

// A replier is also viewing, so any replier counts here.
private fun Set<PresenceType>.isViewingAndReplying() = PresenceType.REPLYING in this

/**
 * True only when someone is viewing and nobody is replying; {VIEWING, REPLYING} returns false, so
 * the replying icon wins.
 */
private fun Set<PresenceType>.isViewingOnly() = PresenceType.VIEWING in this && PresenceType.REPLYING !in this
