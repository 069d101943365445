/*
 * Binds a row with an image or video sent by the customer. The media comes from the event's local
 * Uri when one exists, or from its preview URL otherwise. Videos are loaded through the bitmap
 * methods and images through the uri or url methods, and each successful load makes itemView
 * visible. A tap on the image hands the preview URL and the image view to onImageTap. A FAILED
 * status shows the upload-failed text, makes the whole row call attachmentUploadFailsListener, and
 * swaps in a failed bubble background; any other status clears that and restores the layout's own
 * background.
 */
package app.chat.ui

import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.beacon.ui.ArticleFooterContent
import app.beacon.ui.BeaconImageLoader
import app.databinding.ChatItemCustomerBinding
import app.di2.KoinComponent
import app.di2.inject
import app.extensions.gone
import app.extensions.visible
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.ui.R
import chat.ChatMediaUi

internal class CustomerChatItemHolder(
    private val containerView: View,
    private val attachmentUploadFailsListener: (ChatMediaUi) -> Unit,
    private val onImageTap: (String, ImageView) -> Unit
) : ContainerViewHolder(containerView), KoinComponent {

    private val binding = ChatItemCustomerBinding.bind(containerView)
    private val strings: ArticleFooterContent by inject()
    /**
     * The layout's background is captured at construction, before any bind replaces it, so
     * bindNormalBubble can put it back after a failed bind on this holder has changed it.
     */
    private val defaultBubbleBackground = binding.chatBubbleContainer.background

    private fun bindImage(event: ChatMediaUi) {
        // let returns Unit, never null, so loadThumbnail runs only when getLocalUri returns null.
        event.getLocalUri()?.let { loadImageFromUri(event, it) }
            ?: loadThumbnail(event)
    }

    private fun loadImageFromUri(event: ChatMediaUi, uri: Uri) {
        if (event.isVideoType()) {
            BeaconImageLoader(binding.chatItemImageCustomer).loadBitmap(uri, ::onSuccessLoadingImage)
        } else {
            BeaconImageLoader(binding.chatItemImageCustomer).loadUri(uri, ::onSuccessLoadingImage)
        }
    }

    private fun loadThumbnail(event: ChatMediaUi) {
        val imageUrl = event.getPreviewUrl()
        if (event.isVideoType()) {
            BeaconImageLoader(binding.chatItemImageCustomer).loadBitmapFromUrl(imageUrl, ::onSuccessLoadingImage)
        } else {
            BeaconImageLoader(binding.chatItemImageCustomer).loadUrl(imageUrl, ::onSuccessLoadingImage)
        }
    }

    private fun onSuccessLoadingImage() {
        // This holder never hides itemView; only a successful image load touches its visibility.
        itemView.visible()
    }

    /**
     * Non-failed events restore the bubble background from the layout, because both bubble
     * callbacks are empty.
     */
    private fun bindNormalEvent(event: ChatMediaUi) = with(binding) {
        // Clears the retry listener that an earlier failed bind may have left on a recycled row.
        chatItemRootContainer.setOnClickListener(null)
        chatItemStatusText.gone()
        bindNormalBubble(event)
    }

    private fun bindNormalBubble(event: ChatMediaUi) = with(binding) {
        chatBubbleContainer.background = defaultBubbleBackground
        chatItemRootContainer.setupViewDependingOnPreviousMessage(
            isMiddleMessage = event.isMiddleMessage,
            onMiddleMessage = {},
            onInitialMessage = {}
        )
    }

    private fun bindFailedEvent(event: ChatMediaUi) = with(binding) {
        // Retry taps are not throttled here: each tap on the root calls
        // attachmentUploadFailsListener.
        chatItemRootContainer.setOnClickListener { onRetryClick(event) }
        bindStatus()
        bindFailedBubble(event)
    }

    private fun onRetryClick(event: ChatMediaUi) {
        attachmentUploadFailsListener(event)
    }

    private fun bindFailedBubble(event: ChatMediaUi) = with(binding) {
        // A middle message gets the failed normal background, and an initial message gets the
        // failed initial background.
        chatItemRootContainer.setupViewDependingOnPreviousMessage(
            isMiddleMessage = event.isMiddleMessage,
            onMiddleMessage = { applyFailedNormalBubble() },
            onInitialMessage = { applyFailedInitialBubble() }
        )
    }

    private fun bindStatus() = with(binding) {
        chatItemStatusText.visible()
        chatItemStatusText.text = strings.getAttachmentUploadFailed()
    }

    private fun applyFailedInitialBubble() = with(binding) {
        chatBubbleContainer.background = ContextCompat.getDrawable(
            chatItemRootContainer.context,
            R.drawable.hs_beacon_customer_chat_initial_bubble_failed_bg
        )
    }

    private fun applyFailedNormalBubble() = with(binding) {
        chatBubbleContainer.background = ContextCompat.getDrawable(
            chatItemRootContainer.context,
            R.drawable.hs_beacon_customer_chat_normal_bubble_failed_bg
        )
    }

    private fun onImageClick(event: ChatMediaUi, view: View) {
        // The preview URL is sent even when the row displayed a local Uri, together with the image
        // view itself.
        onImageTap(event.getPreviewUrl(), binding.chatItemImageCustomer)
    }

    fun bind(event: ChatMediaUi) = with(binding) {
        chatItemImageCustomer.setOnClickListener { onImageClick(event, it) }
        // Clips the image to the view's outline, so it follows the shape of its outline provider.
        chatItemImageCustomer.clipToOutline = true
        chatItemImageCustomer.contentDescription = event.getTitle()
        bindImage(event)
        // The status styling runs after the image load has started, and both branches reset the
        // root listener and the status text.
        when (event.status) {
            ChatEventStatus.FAILED -> bindFailedEvent(event)
            else -> bindNormalEvent(event)
        }
    }
}
