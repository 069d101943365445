/*
 * Sealed base for the payloads exchanged with the attachment job service. get() packs each payload
 * into an Android Bundle. The companion holds the intent action names and extra keys that the code
 * building and parsing these intents shares.
 */
package com.melvinia.datasource.job.model

import android.os.Bundle

sealed class AttachmentBundle {

    abstract fun get(): Bundle

    companion object {
        /**
         * These action strings are also the IntentFilter actions in AttachmentsJobService, and
         * they choose which result flow a broadcast feeds.
         */
        const val ACTION_UPLOAD = "ACTION_UPLOAD"
        const val ACTION_DOWNLOAD = "ACTION_DOWNLOAD"

        const val EXTRA_THREAD_ATTACHMENT_ID = "EXTRA_THREAD_ATTACHMENT_ID"
        const val EXTRA_CONVERSATION_ID = "EXTRA_CONVERSATION_ID"
        const val EXTRA_FILE_NAME = "EXTRA_FILE_NAME"
        const val EXTRA_FILE_TO_UPLOAD = "EXTRA_FILE_TO_UPLOAD"
        const val EXTRA_THREAD_ID = "EXTRA_THREAD_ID"
        const val EXTRA_FILE_TYPE = "EXTRA_FILE_TYPE"
        const val EXTRA_FILE_UUID = "EXTRA_FILE_UUID"
        const val EXTRA_ATTACHMENT_EXCEPTION = "EXTRA_ATTACHMENT_EXCEPTION"
        const val EXTRA_DOWNLOADED_FILE_URI = "EXTRA_DOWNLOADED_FILE_URI"
    }
}
