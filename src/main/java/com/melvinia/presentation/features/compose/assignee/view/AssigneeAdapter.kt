/*
 * Shows a list of UserUi entries in a RecyclerView, with a profile image, a name and a selected
 * marker in each row, and passes taps to the supplied ActionHandler. Each new holder inflates its
 * own UserItemBinding, and ListAdapter diffs each submitted list with AssigneeDiff. bind sets
 * every view field on each call because holders are reused for other users.
 */
package com.melvinia.presentation.features.compose.assignee.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.UserItemBinding
import com.melvinia.common.extensions.setThrottledClickListener
import com.melvinia.presentation.model.UserUi
import handler.ActionHandler

class AssigneeAdapter(
    private val onSelected: ActionHandler
) : ListAdapter<UserUi, AssigneeAdapter.AssigneeViewHolder>(AssigneeDiff.itemCallback) {

    override fun onBindViewHolder(holder: AssigneeViewHolder, position: Int) {
        getItem(position).also { item -> holder.bind(item, onSelected) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssigneeViewHolder {
        return AssigneeViewHolder(
            UserItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    class AssigneeViewHolder(private val binding: UserItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(user: UserUi, onSelected: ActionHandler) {
            binding.userProfileImage.showProfile(user.photoUrl, user.initials)
            binding.userSelected.visibility = if (user.isSelected) View.VISIBLE else View.GONE
            binding.userName.text = user.name

            // The listener is set on every bind so that a recycled holder reports the user it
            // shows now, not the user it showed before.
            binding.root.setThrottledClickListener {
                onSelected.invoke(user)
            }
        }
    }
}
