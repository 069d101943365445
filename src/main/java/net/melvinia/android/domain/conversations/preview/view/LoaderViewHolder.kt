/*
 * Holds the loading row shown after the last conversation and puts its loader view into the
 * loading state when bound.
 */
package net.melvinia.android.domain.conversations.preview.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvinia.common.extensions.getLayoutInflater
import app.ui.binding.LoaderViewBinding
import net.melvinia.android.R

class LoaderViewHolder(
    parent: ViewGroup,
    attached: Boolean = false
) : RecyclerView.ViewHolder(parent.getLayoutInflater().inflate(R.layout.item_conversations_list_loading, parent, attached)) {

    /**
     * With attached true, inflate adds the layout to parent and returns parent, so the loader view
     * is looked up by id; otherwise the inflated root itself is bound.
     */
    private val binding = LoaderViewBinding.bind(
        if (attached) {
            this.itemView.findViewById(R.id.loaderView)
        } else {
            this.itemView
        }
    )

    fun bind() = binding.loaderView.setLoading()
}
