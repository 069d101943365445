/*
 * Each method is a no-argument accessor for one template fragment. The caller's format arguments
 * must match each template's placeholders in number and order.
 */
package app.conversation.html

/**
 * Supplies the HTML templates that the thread renderers fill with String.format; each call returns
 * the template's whole text, "" when it cannot be read.
 */
interface TemplateLoader {
    /**
     * If a read fails and "" comes back, String.format("") still returns "" and ignores the
     * arguments, so that fragment drops out of the page without an error.
     */
    fun threadMetadataSection(): String
    fun lineItem(): String
    fun threadMergedSection(): String
    fun threadEditedBySection(): String
    fun threadReviewHeaderSection(): String
    fun headerCustomFieldItem(): String
    fun threadMetadataEmailWithCopy(): String
    fun headerTag(): String
    fun attachmentItem(): String
    fun threadCollisionDetectedButtons(): String
    fun threadOptionsToggle(): String
    fun attachmentSection(): String
    fun threadOpenedSection(): String
    fun threadTextSection(): String
    fun bouncedDetailsButton(): String
    fun threadType(): String
    fun headerTags(): String
    fun headerStart(): String
    fun threadForwardedSection(): String
    fun headerCustomFields(): String
    fun threadWorkflowSection(): String
    fun threadBouncedHeaderSection(): String
    fun threadForwardLink(): String
    fun threadPhotoSection(): String
    fun threadPhotoWithSocialOverlaySection(): String
    fun threadInfoSection(): String
    fun threadMetadataItem(): String
    fun threadMetadataPhoneCall(): String
    fun threadClosingTagsSection(): String
    fun conversation(): String
    fun draftSection(): String
}
