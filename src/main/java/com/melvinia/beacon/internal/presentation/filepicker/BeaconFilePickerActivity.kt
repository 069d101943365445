/*
 * Opens the system document picker from a transparent activity and reports the chosen file URIs,
 * or null, through FilePickerResult under the request ID it was launched with. The companion
 * launch puts the request ID and the multi-select flag into the intent, and onCreate wraps an
 * ACTION_OPEN_DOCUMENT intent for any openable type in a chooser. onActivityResult turns the reply
 * into a URI array, sends it and finishes. The resultSent flag lets onDestroy send null if this
 * instance never sent a result.
 */
package com.melvinia.beacon.internal.presentation.filepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

internal class BeaconFilePickerActivity : Activity() {
    /**
     * Set once a result is sent, so onDestroy reports null only when no result was sent for the
     * request.
     */
    private var resultSent = false

    /**
     * Read from the launch intent on each access; it is false when the extra is absent.
     */
    private val allowMultiple: Boolean
        get() = intent.getBooleanExtra(EXTRA_ALLOW_MULTIPLE, false)

    /**
     * Throws IllegalStateException if the activity was started without the extra, since a result
     * cannot be sent without an ID.
     */
    private val requestId: String
        get() = checkNotNull(intent.getStringExtra(EXTRA_REQUEST_ID)) {
            "BeaconFilePickerActivity request ID is missing. Please start this activity using its launch method."
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Explicitly make window fully transparent
        window.setBackgroundDrawableResource(android.R.color.transparent)

        val pickIntent =
            Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                type = "*/*"
                addCategory(Intent.CATEGORY_OPENABLE)
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
            }

        try {
            // Wrap the ACTION_OPEN_DOCUMENT intent with a chooser
            val chooser = Intent.createChooser(pickIntent, null)
            @Suppress("DEPRECATION")
            startActivityForResult(chooser, REQUEST_CODE_PICK_FILE)
        } catch (e: Exception) {
            // If the chooser cannot be started, the caller gets null at once; setting resultSent
            // stops onDestroy from sending a second null.
            FilePickerResult.send(this, requestId, null)
            resultSent = true
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reached when the activity is destroyed before onActivityResult or the failure path sent
        // anything.
        if (!resultSent) {
            FilePickerResult.send(this, requestId, null)
            resultSent = true
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        if (requestCode == REQUEST_CODE_PICK_FILE) {
            val uris =
                if (resultCode == RESULT_OK && data != null) {
                    // clipData is checked first because a multi-file reply carries its files
                    // there; for example, picking two files gives an array of two URIs in clip
                    // order.
                    when {
                        // Multiple files selected
                        data.clipData != null -> {
                            Array(data.clipData!!.itemCount) { i ->
                                data.clipData!!.getItemAt(i).uri
                            }
                        }
                        // Single file selected
                        data.data != null -> {
                            arrayOf(data.data!!)
                        }
                        else -> null
                    }
                } else {
                    // A cancelled pick or a reply with no data is reported as null, the same as a
                    // failure.
                    null
                }

            FilePickerResult.send(this, requestId, uris)
            // Set before finish so that onDestroy does not follow this result with a null one.
            resultSent = true
            finish()
        } else {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * Only replies with this code are handled here; any other code goes to the superclass.
         */
        private const val REQUEST_CODE_PICK_FILE = 1001
        private const val EXTRA_REQUEST_ID = "com.melvinia.beacon.ui_EXTRA_REQUEST_ID"
        private const val EXTRA_ALLOW_MULTIPLE = "com.melvinia.beacon.ui_EXTRA_ALLOW_MULTIPLE"

        fun launch(
            context: Context,
            requestId: String,
            allowMultiple: Boolean,
        ) {
            val intent =
                Intent(context, BeaconFilePickerActivity::class.java).apply {
                    putExtra(EXTRA_REQUEST_ID, requestId)
                    putExtra(EXTRA_ALLOW_MULTIPLE, allowMultiple)
                }
            context.startActivity(intent)
        }
    }
}
