/*
 * Tells ListAdapter how to diff UserUi lists: rows are matched by id, and a matched row is rebound
 * only when the values are not equal.
 */
package com.melvinia.presentation.features.compose.assignee.view

import androidx.recyclerview.widget.DiffUtil
import com.melvinia.presentation.model.UserUi

object AssigneeDiff {
    private class AssigneeDiffCallback : DiffUtil.ItemCallback<UserUi>() {

        override fun areItemsTheSame(oldItem: UserUi, newItem: UserUi): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: UserUi, newItem: UserUi): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * AssigneeAdapter uses this one shared callback instance.
     */
    val itemCallback: DiffUtil.ItemCallback<UserUi> = AssigneeDiffCallback()
}
