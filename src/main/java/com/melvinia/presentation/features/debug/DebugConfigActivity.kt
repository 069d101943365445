/*
 * Hosts the debug configuration Compose screen, driven by a Koin-injected MVI view model qualified
 * as "DebugConfig". Callers build the intent with createIntent, passing the parent screen. That
 * parent is read from the extras only when the end-session callback first runs, and it decides the
 * outcome: a user-driven logout via the notifier, or just finishing. View model state is saved
 * before the base class saves and restored after the base class restores.
 */
package com.melvinia.presentation.features.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.core.os.bundleOf
import com.melvinia.api.model.util.LogoutReason
import com.melvinia.common.extensions.closeScreen as closeWithDefaults
import com.melvinia.presentation.features.debug.view.DebugConfigScreen
import com.melvinia.presentation.util.session.BaseSessionActivity
import mvi.viewmodel.MviViewModel as MviPresenter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import app.login.BroadcastLogoutNotifier as SessionNotifier

class DebugConfigActivity :
    BaseSessionActivity()
{
    companion object
    {
        // Enum values are Serializable, so bundleOf stores the parent as a serializable extra
        // under the key that parentScreen reads back.
        fun createIntent(
            context: Context,
            parent: ParentScreen,
        ): Intent =
            Intent(context, DebugConfigActivity::class.java)
            .putExtras(bundleOf("EXTRA_PARENT_ACTIVITY" to parent))
    }

    private val screenName = "debug"

    override fun text() = screenName

    private val viewModel: MviPresenter by viewModel<MviPresenter>(named("DebugConfig"))
    private val sessionNotifier = SessionNotifier(this)

    // Required extra telling which screen opened this one
    private val parentScreen: ParentScreen by lazy {
        // Missing extras throw IllegalArgumentException; a missing or non-ParentScreen value fails
        // requireNotNull with the message naming the key.
        val extras = intent?.extras
        if (extras != null) {
            requireNotNull(extras.get("EXTRA_PARENT_ACTIVITY") as? ParentScreen) {
                "Required Bundle extra with key: \"EXTRA_PARENT_ACTIVITY\" is null!"
            }
        } else {
            throw IllegalArgumentException(Unit.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) =
        super.onCreate(savedInstanceState).also {
            // The view model is bound only after the base onCreate has run.
            viewModel.bindLifecycle(this)

            setContent {
                DebugConfigScreen(
                    darkTheme = isSystemInDarkTheme(),
                    viewModel = viewModel,
                    onBackNavigation = { closeWithDefaults() },
                    onEndSessionNavigation = {
                        when (parentScreen) {
                            // Opened from settings, ending the session sends a user-driven logout
                            // through the notifier instead of only closing.
                            ParentScreen.SETTINGS ->
                                sessionNotifier.notifyLogout(LogoutReason.UserDrivenLogout())
                            // Opened from login, ending the session only finishes this activity.
                            ParentScreen.LOGIN ->
                                finish()
                        }
                    },
                )
            }
        }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) =
        super.onRestoreInstanceState(savedInstanceState)
        .also {
            // The base class restores first, then the view model reads its own state from the same
            // bundle.
            viewModel.restoreState(savedInstanceState)
        }

    /**
     * The view model writes into outState before the base class saves it.
     */
    override fun onSaveInstanceState(outState: Bundle) =
        viewModel.saveState(outState)
        .also {
            super.onSaveInstanceState(outState)
        }

    enum class ParentScreen
    {
        LOGIN,
        SETTINGS
    }
}
