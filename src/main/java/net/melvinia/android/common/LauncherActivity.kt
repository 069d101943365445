package net.melvinia.android.common

import android.content.Intent
import android.os.Bundle
import com.melvinia.presentation.util.session.BaseSessionActivity
import net.melvinia.android.domain.session.view.LoginActivity

/**
 * Launcher activity displayed from the home screen to bootstrap the app.
 * This activity has no content and always redirects to the [LoginActivity]
 */
class LauncherActivity : BaseSessionActivity() {

    override fun text(): String = "launcher"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // check callers intents
        val launcherIntent =
            intent.categories?.contains(Intent.CATEGORY_LAUNCHER) == true && intent.action == Intent.ACTION_MAIN
        // finish() does not return early, so login is started in both cases.
        if (!launcherIntent) { // if opened from a intent filter
            finish() // finish activity
        }
        // need to redirect to login activity
        startActivity(LoginActivity.newIntent(this))
    }

}
