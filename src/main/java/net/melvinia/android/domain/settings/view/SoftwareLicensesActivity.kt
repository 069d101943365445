/*
 * A screen that shows bundled software licenses. It sets its toolbar as the action bar, closes
 * when the navigation button is tapped, and loads an HTML page from the app's assets into a
 * WebView. createIntent builds the intent that launches it.
 */
package net.melvinia.android.domain.settings.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.melvinia.presentation.util.session.BaseSessionActivity
import databinding.SoftwareLicensesBinding

class SoftwareLicensesActivity : BaseSessionActivity() {

    private val screenName: String = "software_licenses_screen"

    override fun text(): String = screenName

    private lateinit var binding: SoftwareLicensesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SoftwareLicensesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { view ->
            this@SoftwareLicensesActivity.finish()
        }

        binding.webView.loadUrl("file:///android_asset/licenses.html")

    }

    companion object {
        fun createIntent(activity: Activity) = Intent(activity, SoftwareLicensesActivity::class.java)
    }
}
