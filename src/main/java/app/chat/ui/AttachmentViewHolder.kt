/*
 * Shows an image attachment in the chat with title, subtitle and footer text, a tap handler,
 * loading and error states, and the author avatar. bind7 stores the event in attachmentUi before
 * calling bindTexts, which reads attachmentUi.name. The retry button later reloads
 * attachmentUi.url. GIFs load through BeaconImageLoader.loadBitmapUrl and other images through
 * loadUrl. Both wire onStart, onSuccess and onError to toggle the downloading and error
 * containers. The three texts come from the injected ArticleFooterContent, not from the event.
 */
package app.chat.ui

import android.view.View
import android.widget.ImageView
import app.beacon.ui.ArticleFooterContent
import app.beacon.ui.BeaconImageLoader
import chat.ChatMediaUi
import com.melvinia.beacon.ui.R
import databinding.ChatItemAttachmentBinding
import extensions.hide
import extensions.makeInvisible
import extensions.show
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class AttachmentViewHolder(
    private val containerView: View,
    private val onImageTap: (imageUrl: String, sharedImageView: ImageView) -> Unit
) : ContainerViewHolder(containerView), KoinComponent {
    private val binding = ChatItemAttachmentBinding.bind(containerView)
    /**
     * Holds the last bound event for the retry handler. It must be assigned before bindTexts or
     * onDownloadClick read it.
     */
    private lateinit var attachmentUi: ChatMediaUi

    /**
     * Resolved lazily from Koin. The local imageLoader values in the load methods shadow this
     * field.
     */
    private val imageLoader: ArticleFooterContent by inject()

    /**
     * Both status containers are hidden first so a reused holder does not show an earlier error or
     * spinner.
     */
    internal fun bind7(event: ChatMediaUi) {
        binding.chatItemImageAgent.setOnClickListener { onImageClick(event, it) }
        binding.chatItemImageAgent.clipToOutline = true
        hide(binding.chatItemImageErrorContainer)
        hide(binding.chatItemDownloadingContainer)
        // Assigned before bindTexts. Reading a lateinit property before it is set throws.
        this.attachmentUi = event

        bindTexts()

        // Example: isGif = true goes through loadBitmapUrl; a PNG goes through loadUrl. Both take
        // the same three callbacks.
        if (event.isGif) {
            loadImageWithCallbacks(event.url)
        } else {
            loadImageWithNoCallbacks(event.url)
        }

        bindRootContainer(event)
    }

    private fun loadImageWithCallbacks(url: String) {
        // A new loader is built for the image view on every load.
        val imageLoader = BeaconImageLoader(binding.chatItemImageAgent)
        imageLoader.loadBitmapUrl(
            url = url,
            onSuccess = ::onSuccessLoadingImage,
            onError = ::onError,
            onStart = ::onStart
        )
    }

    private fun loadImageWithNoCallbacks(url: String) {
        val imageLoader = BeaconImageLoader(binding.chatItemImageAgent)
        imageLoader.loadUrl(
            url = url,
            onSuccess = ::onSuccessLoadingImage,
            onError = ::onError,
            onStart = ::onStart
        )
    }

    private fun onStart() {
        showDownloading()
    }

    private fun onError() {
        showImageError()
    }

    private fun onSuccessLoadingImage() {
        hideDownloading()
    }

    private fun showDownloading() {
        hide(binding.chatItemImageErrorContainer)
        show(binding.chatItemDownloadingContainer)
    }

    private fun hideDownloading() {
        hide(binding.chatItemDownloadingContainer)
    }

    /**
     * When isPreviousFromSameAuthorFlag is true, the initial block makes the avatar invisible.
     * Otherwise the avatar is rendered and shown.
     */
    private fun bindRootContainer(event: ChatMediaUi) {
        binding.chatItemRootContainer.setupViewDependingOnPreviousMessage(
            isPreviousMessageLineItem = event.isPreviousFromSameAuthorFlag,
            initialBlock = { hideAuthorAvatar() },
            elseBlock = { bindAuthorAvatar(event) }
        )
    }

    private fun showImageError() {
        hide(binding.chatItemDownloadingContainer)
        // The retry listener is attached only when the error state is shown.
        binding.chatItemDownloadButton.setOnClickListener(::onDownloadClick)
        show(binding.chatItemImageErrorContainer)
    }

    private fun bindTexts() {
        binding.chatItemTitle.text = imageLoader.titleText()
        binding.chatItemSubtitle.text = imageLoader.subtitleText()
        binding.chatItemFooter.text = imageLoader.footerText()
        binding.chatItemImageAgent.contentDescription = attachmentUi.name
    }

    private fun onImageClick(event: ChatMediaUi, view: View) {
        val url = event.url
        // The image view is passed so the callback can use it as the shared view for the opened
        // image.
        onImageTap(url, binding.chatItemImageAgent)
    }

    // Retries loading the attachment after an error
    private fun onDownloadClick(view: View) {
        // Reads attachmentUi, so it reloads the event from the most recent bind7.
        loadImageWithNoCallbacks(attachmentUi.url)
    }

    private fun bindAuthorAvatar(event: ChatMediaUi) {
        binding.chatItemAuthorAvatar.renderAvatarOrInitials(
            initials = event.eventAuthor.initials,
            photoType = event.eventAuthor.photo
        )

        show(binding.chatItemAuthorAvatar)
    }

    private fun hideAuthorAvatar() {
        makeInvisible(binding.chatItemAuthorAvatar)
    }

}
