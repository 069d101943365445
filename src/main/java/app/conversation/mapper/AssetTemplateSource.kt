/*
 * Reads HTML template text from the bundled assets under templates/, decoding it as UTF-8, with
 * one fixed file name per TemplateLoader method. Every override delegates to loadTemplate, so each
 * call reopens and rereads its asset; nothing is cached and calls share no state. Any failure
 * while opening, reading or closing is printed and turned into an empty string, so callers cannot
 * tell a missing template from an empty one.
 */
package app.conversation.mapper

import android.content.res.AssetManager
import app.conversation.html.TemplateLoader
import java.io.InputStreamReader

/**
 * Loads HTML templates from the "templates" asset directory.
 */
class AssetTemplateSource(private val assetManager: AssetManager) : TemplateLoader {

    companion object

    /**
     * templateName is relative to the templates directory, so "template_line_item.html" opens
     * templates/template_line_item.html.
     */
    private fun loadTemplate(templateName: String): String {
        val sb = StringBuilder()
        // Declared outside the inner try so the finally block can see it; it stays null when open
        // throws, and then the finally skips the close.
        var reader: InputStreamReader? = null
        try {
            try {
                reader = InputStreamReader(assetManager.open("templates/$templateName"), "UTF-8")
                val buffer = CharArray(4096)
                // read returns -1 at the end of the stream, and the loop stops on any non-positive
                // count; a 10000-character template is read as 4096, 4096 and 1808 characters,
                // then -1.
                var bytesRead = reader.read(buffer)
                while (bytesRead > 0) {
                    sb.append(buffer, 0, bytesRead)
                    bytesRead = reader.read(buffer)
                }
            } finally {
                // Runs even when a read throws; an exception from close itself goes to the outer
                // catch, so the method returns "" even if every character was read.
                reader?.close()
            }
            // Reached only when opening, reading and closing all succeeded.
            return sb.toString()
        } catch (e: Exception) {
            // Catches every Exception, including a missing asset or a bad encoding, and falls
            // through to the empty result instead of rethrowing.
            e.printStackTrace()
        }
        return ""
    }

    override fun threadMetadataSection(): String {
        return loadTemplate("template_thread_metadata_section.html")
    }

    override fun lineItem(): String {
        return loadTemplate("template_line_item.html")
    }

    override fun threadMergedSection(): String {
        return loadTemplate("template_thread_merged_section.html")
    }

    override fun threadEditedBySection(): String {
        return loadTemplate("template_thread_edited_by_section.html")
    }

    override fun threadReviewHeaderSection(): String {
        return loadTemplate("template_thread_review_header_section.html")
    }

    override fun headerCustomFieldItem(): String {
        return loadTemplate("template_header_custom_field_item.html")
    }

    override fun threadMetadataEmailWithCopy(): String {
        return loadTemplate("template_thread_metadata_email_with_copy.html")
    }

    override fun headerTag(): String {
        return loadTemplate("template_header_tag.html")
    }

    override fun attachmentItem(): String {
        return loadTemplate("template_attachment_item.html")
    }

    override fun threadCollisionDetectedButtons(): String {
        return loadTemplate("template_thread_collision_detected_buttons.html")
    }

    override fun threadOptionsToggle(): String {
        return loadTemplate("template_thread_options_toggle.html")
    }

    override fun attachmentSection(): String {
        return loadTemplate("template_attachment_section.html")
    }

    override fun threadOpenedSection(): String {
        return loadTemplate("template_thread_opened_section.html")
    }

    override fun threadTextSection(): String {
        return loadTemplate("template_thread_text_section.html")
    }

    override fun bouncedDetailsButton(): String {
        return loadTemplate("template_bounced_details_button.html")
    }

    override fun threadType(): String {
        return loadTemplate("template_thread_type.html")
    }

    override fun headerTags(): String {
        return loadTemplate("template_header_tags.html")
    }

    override fun headerStart(): String {
        return loadTemplate("template_header_start.html")
    }

    override fun threadForwardedSection(): String {
        return loadTemplate("template_thread_forwarded_section.html")
    }

    override fun headerCustomFields(): String {
        return loadTemplate("template_header_custom_fields.html")
    }

    override fun threadWorkflowSection(): String {
        return loadTemplate("template_thread_workflow_section.html")
    }

    override fun threadBouncedHeaderSection(): String {
        return loadTemplate("template_thread_bounced_header_section.html")
    }

    override fun threadForwardLink(): String {
        return loadTemplate("template_thread_forward_link.html")
    }

    override fun threadPhotoSection(): String {
        return loadTemplate("template_thread_photo_section.html")
    }

    override fun threadPhotoWithSocialOverlaySection(): String {
        return loadTemplate("template_thread_photo_with_social_overlay_section.html")
    }

    override fun threadInfoSection(): String {
        return loadTemplate("template_thread_info_section.html")
    }

    override fun threadMetadataItem(): String {
        return loadTemplate("template_thread_metadata_item.html")
    }

    override fun threadMetadataPhoneCall(): String {
        return loadTemplate("template_thread_metadata_phone_call.html")
    }

    override fun threadClosingTagsSection(): String {
        return loadTemplate("template_thread_closing_tags_section.html")
    }

    override fun conversation(): String {
        return loadTemplate("template_conversation.html")
    }

    override fun draftSection(): String {
        return loadTemplate("template_draft_section.html")
    }
}
