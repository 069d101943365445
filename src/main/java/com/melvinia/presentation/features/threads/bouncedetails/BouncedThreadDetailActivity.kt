/*
 * Shows the reason and error text of one bounced thread handed in through the intent by start. The
 * item is read lazily from the extras on first use in bindDetails, after onCreate has set the
 * content view. The toolbar's navigation button hides the keyboard and closes the screen.
 */
package com.melvinia.presentation.features.threads.bouncedetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.binding.BouncedThreadDetailBinding
import com.melvinia.common.extensions.hideKeyboard
import com.melvinia.library.sydalio.model.BouncedThreadItem
import com.melvinia.presentation.util.session.BaseSessionActivity

class BouncedThreadDetailActivity : BaseSessionActivity() {

    private val screenName = "bounce_thread"

    /**
     * NONE skips locking; the binding is only touched from onCreate and bindDetails.
     */
    private val binding: BouncedThreadDetailBinding by lazy(LazyThreadSafetyMode.NONE) {
        BouncedThreadDetailBinding.inflate(layoutInflater)
    }

    /**
     * Read once on first access, from bindDetails in onCreate, so missing or wrongly typed extras
     * throw IllegalArgumentException as soon as the screen opens.
     */
    private val bouncedThread: BouncedThreadItem by lazy {
        val extras = intent?.extras
        if (extras != null) {
            // as? turns a value of another type into null, so requireNotNull reports it the same
            // way as a missing key.
            val extra = extras.get(EXTRA_BOUNCED_THREAD_DETAIL) as? BouncedThreadItem
            requireNotNull(extra) { "Required Bundle extra with key: \"$EXTRA_BOUNCED_THREAD_DETAIL\" is null!" }
        } else {
            // Without extras the failure message is the result of an empty message lambda
            throw IllegalArgumentException(Unit.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        binding.toolbar.setNavigationOnClickListener {
            hideKeyboard()
            finish()
        }
        bindDetails()
    }

    /**
     * The base class receives this fixed screen name through text().
     */
    override fun text() = screenName

    private fun bindDetails() {
        binding.reasonTextView.text = bouncedThread.reason
        binding.errorTextView.text = bouncedThread.error
    }

    companion object {
        private const val EXTRA_BOUNCED_THREAD_DETAIL = "EXTRA_BOUNCED_THREAD_DETAIL"

        /**
         * Writes the item under the same key that bouncedThread reads back.
         */
        fun start(context: Context, details: BouncedThreadItem) {
            context.startActivity(Intent(context, BouncedThreadDetailActivity::class.java).apply {
                putExtra(EXTRA_BOUNCED_THREAD_DETAIL, details)
            })
        }
    }
}
