/*
 * Supplies the item and footer view holders for a load-more list of articles, with the layout
 * resource ids doubling as view types. Article rows are bound by kind: a document shows a preview
 * body, while a link shows a link icon and hides the body. Both kinds forward clicks to the item
 * callback. The footer takes its texts from content injected through Koin and calls the footer
 * callback when its action is tapped.
 */
package app.beacon.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.beacon.ui.ArticleFooterContent

import com.melvinia.beacon.internal.domain.model.ArticleDocUI
import com.melvinia.beacon.internal.domain.model.ArticleLinkUI
import com.melvinia.beacon.internal.domain.model.ArticleUI
import com.melvinia.beacon.internal.presentation.extensions.bindPreviewText
import com.melvinia.beacon.ui.R

import databinding.ArticleItemBinding
import databinding.FooterBinding

import extensions.hide
import extensions.setDebouncedClickListener
import extensions.show

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import ui.recycler.LoadMoreAdapter

class ArticleListDelegate(
    itemClick: (ArticleUI) -> Unit,
    private val footerClick: () -> Unit
) : LoadMoreAdapter<ArticleUI>(itemClick) {

    override fun createFooterViewHolder(parent: ViewGroup) =
        FooterViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(getFooterViewType(), parent, false),
            footerClick
        )

    override fun createItemViewHolder(parent: ViewGroup) =
        ArticleViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(getItemType(), parent, false)
        )

    override fun getFooterViewType(): Int = R.layout.hs_beacon_item_article_cant_find

    override fun getItemType(): Int = R.layout.hs_beacon_item_article

    class FooterViewHolder(
        view: View,
        footerClick: () -> Unit
    ) : LoadMoreAdapter.FooterViewHolder(view), KoinComponent {

        private val binding = FooterBinding.bind(view)
        /**
         * Injection is lazy, so the content is only resolved when bind first reads it, not when
         * the holder is created.
         */
        private val service: Lazy<ArticleFooterContent> = inject()

        private val content: ArticleFooterContent
            get() = service.value

        init {
            // The listener is attached once at creation because the callback never changes, and
            // bind only refreshes the texts.
            binding.footerAction.setOnClickListener { footerClick() }
        }

        override fun bind() {
            binding.footerAction.setText(content.actionText())
            binding.footerMessage.text = content.messageText()
        }
    }

    class ArticleViewHolder(private val containerView: View) : LoadMoreAdapter.ItemViewHolder<ArticleUI>(containerView) {

        private val binding = ArticleItemBinding.bind(containerView)

        /**
         * The link icon's visibility is set on every bind because a recycled holder may still show
         * the previous item's state.
         */
        private fun bindDocument(title: String, preview: String) {
            binding.articleTitle.text = title
            binding.articleLinkIcon.hide()
            preview.bindPreviewText(binding.articleBody)
        }

        private fun bindTitle(title: String) {
            binding.articleTitle.text = title
            binding.articleLinkIcon.show()
            binding.articleBody.hide()
        }

        override fun bindItem(item: ArticleUI, itemClick: (ArticleUI) -> Unit) {
            when (item) {
                is ArticleDocUI -> bindDocument(
                    item.title,
                    item.preview
                )
                is ArticleLinkUI -> bindTitle(item.title)
            }

            // Reassigning the listener on every bind makes a recycled row report the item it
            // currently shows rather than an earlier one.
            binding.articleContainer.setDebouncedClickListener { itemClick(item) }
        }
    }
}
