/*
 * RecyclerView adapter for the customer profile rows. It diffs lists with the item class's
 * diffCallback and reports each item's viewTypeOrdinal as its view type. onCreateViewHolder maps
 * that ordinal back to a holder class. Every holder is bound through BaseViewHolder with the
 * shared event listener. A pending position, set from outside, lets an add-contact row take focus
 * when it is bound.
 */
package com.melvinia.presentation.features.profile.customer.adapter

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melvinia.common.extensions.layoutInflater
import com.melvinia.presentation.features.profile.customer.adapter.CustomerProfileListItem.CustomerProfileViewType
import app.ui.binding.AddContactInfoBinding
import app.ui.binding.ConversationSnippetBinding
import app.ui.binding.ExternalSectionBinding
import app.ui.binding.PhoneBinding
import recycler.BaseViewHolder
import app.profile.viewholder.AddContactInfoViewHolder
import app.profile.viewholder.ConversationViewHolder
import app.profile.viewholder.EmailViewHolder
import app.profile.viewholder.ErrorViewHolder
import app.profile.viewholder.ExternalSectionViewHolder
import app.profile.viewholder.PhoneViewHolder
import app.profile.viewholder.PropertyItemViewHolder
import app.profile.viewholder.SectionTitleViewHolder

class CustomerProfileListAdapter(
    private val eventListener: CustomerItemBinder
) : ListAdapter<CustomerProfileListItem, RecyclerView.ViewHolder>(
    CustomerProfileListItem.diffCallback
) {
    // Adapter position whose add-contact row should take focus once bound
    private var pendingAnimationPosition: Int? = null

    fun bindItem(holder: BaseViewHolder, position: Int) {
        val isPending = pendingAnimationPosition == position
        holder.bind(getItem(position), eventListener)
        // A holder of any other type at the pending position ignores the request.
        if (isPending) (holder as? AddContactInfoViewHolder)?.requestRootFocus()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemContext = parent.context
        val inflater = parent.layoutInflater
        // The view type is the ordinal returned by getItemViewType, so fromOrdinal turns it back
        // into the enum. The when covers every type with no else. ADD_EMAIL and ADD_PHONE share
        // one holder class, and its bind tells them apart.
        return when (CustomerProfileViewType.fromOrdinal(viewType)) {
            CustomerProfileViewType.EXTERNAL_SECTION ->
                ExternalSectionViewHolder(binding = ExternalSectionBinding.inflate(inflater, parent, false))
            CustomerProfileViewType.SECTION_TITLE -> {
                SectionTitleViewHolder(
                    composeView = ComposeView(parent.context)
                )
            }
            CustomerProfileViewType.EMAIL ->
                EmailViewHolder(composeView = ComposeView(parent.context))
            CustomerProfileViewType.PHONE ->
                PhoneViewHolder(binding = PhoneBinding.inflate(inflater, parent, false))
            CustomerProfileViewType.ADD_EMAIL,
            CustomerProfileViewType.ADD_PHONE -> {
                AddContactInfoViewHolder(binding = AddContactInfoBinding.inflate(inflater, parent, false))
            }
            CustomerProfileViewType.CONVERSATION ->
                ConversationViewHolder(binding = ConversationSnippetBinding.inflate(inflater, parent, false))
            CustomerProfileViewType.PROPERTY -> {
                PropertyItemViewHolder(
                    composeView = ComposeView(parent.context)
                )
            }

            CustomerProfileViewType.ERROR ->
                ErrorViewHolder(composeView = ComposeView(parent.context))
        }
    }

    fun setPendingAnimationPosition(pos: Int?) {
        pendingAnimationPosition = pos
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewTypeOrdinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns BaseViewHolder subclasses.
        bindItem(holder as BaseViewHolder, position)
    }
}
