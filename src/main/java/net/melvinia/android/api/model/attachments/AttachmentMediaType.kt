package net.melvinia.android.api.model.attachments

/**
* The available attachment types are
* - pdf
* - image
* - file (default type)
*/
enum class AttachmentMediaType {
    PDF, IMAGE, FILE;

    companion object {
        @JvmStatic
        fun from(mimeType: String?): AttachmentMediaType = when (mimeType) {
            "application/pdf" -> PDF
        "image/png", "image/jpeg" -> IMAGE
        else -> FILE
    }

        fun fromName(fileName: String): AttachmentMediaType {
            // Splits at the last dot, so "a.b.png" yields "png"; matching is
            // case-sensitive, and a leading-dot name is FILE.
            val idx = fileName.lastIndexOf('.')
            return if (idx > 0) {
                when (fileName.substring(idx + 1)) {
                    "png", "jpeg", "jpg" -> IMAGE
                    "pdf" -> PDF
                    else -> FILE
                }
            } else {
                FILE
            }
        }
    }
}
