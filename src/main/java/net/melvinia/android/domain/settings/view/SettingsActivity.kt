/*
 * Hosts the settings screen. It builds its dependency component, places SettingsFragment in the
 * inflated layout, and sizes a status-bar background view to the status bar inset. onCreate calls
 * setupComponent before super.onCreate, so component and settingsFragment are both set before the
 * base onCreate runs.
 */
package net.melvinia.android.domain.settings.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.melvinia.presentation.util.session.BaseSessionActivity
import app.di3.SettingsComponent2
import app.di3.SettingsComponent
import app.ui.binding.SettingsBinding
import app.debug.DebugActivity
import injection.Injector
import app.di4.SettingsActivityModule
import net.melvinia.android.R
import net.melvinia.android.common.MelviNiaApplication
import app.settings.SettingsFragment

class SettingsActivity: BaseSessionActivity(false), Injector.ComponentProvider {

    private val screenName: String = "settings"

    override fun text(): String = screenName

    override lateinit var component: SettingsComponent

    private lateinit var settingsFragment: SettingsFragment
    private lateinit var binding: SettingsBinding

    private fun setupComponent() {
        // The fragment is created here so the same instance is given to SettingsActivityModule and
        // later placed in R.id.settings_root.
        settingsFragment = SettingsFragment()
        component = SettingsComponent2.builder()
            .setAppComponent(
                MelviNiaApplication.from(this).appComponent
            )
            .setSettingsModule(
                SettingsActivityModule(
                    activity = this,
                    fragment = settingsFragment
                )
            )
            .build()
        component.injectSettingsActivity(this)
    }

    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            applyStatusBarInset(insets)
            // The insets are returned without being consumed, so child views still receive them.
            insets
        }
        configureStatusBar()
    }

    private fun applyStatusBarInset(insets: WindowInsetsCompat) {
        val sb = binding.statusBarBackground
        val inset = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        // The background view's height follows the top status-bar inset. For example, a 24 px
        // inset gives a 24 px tall view.
        sb.layoutParams.height = inset.top
    }

    private fun configureStatusBar() {
        WindowCompat.getInsetsController(window, window.decorView)
            .apply {
                // With false, the status-bar icons use their light style, meant for a dark
                // background.
                isAppearanceLightStatusBars = false
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setupComponent()
        super.onCreate(savedInstanceState)

        binding = SettingsBinding.inflate(layoutInflater)

        // The fragment transaction is committed before setContentView. commit runs asynchronously,
        // so R.id.settings_root is attached by the time the transaction executes.
        supportFragmentManager.beginTransaction()
            .replace(R.id.settings_root, settingsFragment)
            .commit()

        setContentView(binding.root)

        with(binding) {
            toolbar.setNavigationOnClickListener {
                finish()
            }
            debugConfigButton.setDebugConfigParent(DebugActivity.DebugScreen.SETTINGS)
        }

        // Runs after setContentView because the listener is attached to binding.root.
        setupWindowInsets()
    }

    companion object {

        fun createIntent(activity: Activity): Intent {
            return Intent(activity, SettingsActivity::class.java)
        }
    }
}
