/*
 * Session-bound debug screen that closes itself as soon as it is created. It keeps a Koin-provided
 * view model whose state it writes into, and reads back from, the instance-state Bundle. Callers
 * start it through createIntent, which records which DebugScreen it was opened from.
 */
package app.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import app.login.BroadcastLogoutNotifier
import com.melvinia.presentation.util.session.BaseSessionActivity
import mvi.viewmodel.MviViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class DebugActivity : BaseSessionActivity() {

    /**
     * Resolved through Koin under the "DebugConfig" qualifier; the delegate is lazy, so the lookup
     * happens on first use, here a save or restore of instance state.
     */
    private val presenter: MviViewModel by viewModel(qualifier = named("DebugConfig"))

    enum class DebugScreen { LOGIN, SETTINGS }

    /**
     * Read only on first access; the extra must be a DebugScreen as written by createIntent, and a
     * missing key or a value of another type throws IllegalArgumentException.
     */
    private val parentActivity: DebugScreen by lazy {
        // Without an intent or extras the failure message is Unit's string form
        val extras = intent?.extras ?: throw IllegalArgumentException(Unit.toString())
        extras.get(EXTRA_PARENT_ACTIVITY) as? DebugScreen
            ?: throw IllegalArgumentException("Required Bundle extra with key: \"$EXTRA_PARENT_ACTIVITY\" is null!")
    }

    private var helper = BroadcastLogoutNotifier(this)

    override fun text(): String = "debug"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishing here closes the activity as soon as the base class has run its setup.
        finish()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        presenter.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The presenter writes into outState before super saves, so its entries travel in the same
        // Bundle that onRestoreInstanceState later hands back.
        presenter.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    companion object DebugIntents {
        private const val EXTRA_PARENT_ACTIVITY = "EXTRA_PARENT_ACTIVITY"

        /**
         * The enum is stored in the Bundle as a Serializable value, which the parentActivity
         * getter casts back to DebugScreen.
         */
        fun createIntent(
            context: Context,
            parent: DebugScreen,
        ): Intent = Intent(context, DebugActivity::class.java)
            .putExtras(bundleOf(EXTRA_PARENT_ACTIVITY to parent))
    }
}
