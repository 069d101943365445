/*
 * Gives activities edge-to-edge layout and a tinted status bar. Each setContentView override
 * inflates first, and on Android Q and later it stops the window from fitting system windows and
 * listens for insets on the content root. On each inset pass the status-bar background view is
 * sized to the status-bar height. The content root is padded by the side bars and by the bottom
 * bar or the keyboard. Subclasses supply colors through getBeaconColors and call applyBeaconColors
 * to tint the bar.
 */
package app.beacon.ui

import android.os.Build
import android.view.View
import android.view.WindowInsetsController
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.beacon.extensions.isDark
import com.melvinia.beacon.ui.R

internal abstract class BeaconBaseActivity : AppCompatActivity() {
    protected abstract fun getBeaconColors(): BeaconColors

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Runs after inflation, so the layout's views exist when insets later arrive.
        setupEdgeToEdge()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        setupEdgeToEdge()
    }

    /**
     * The status bar view and the window both take accentColor. The light-status-bar flag is
     * passed !accentColor.isDark.
     */
    protected fun applyBeaconColors() {
        statusBarView?.setBackgroundColor(getBeaconColors().accentColor)
        window.statusBarColor = getBeaconColors().accentColor
        // A dark accent passes false here, so the status bar keeps light icons against it.
        setLightStatusBar(this, !getBeaconColors().accentColor.isDark)
    }

    private fun getBottomInset(windowInsets: WindowInsetsCompat): Int {
        val bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
        // The keyboard inset wins while the keyboard is showing: a bottom bar of 48 and a keyboard
        // of 300 give 300, and a hidden keyboard (0) gives 48.
        return if (ime.bottom > 0) ime.bottom else bars.bottom
    }

    private fun onApplyInsets(
        activity: BeaconBaseActivity,
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        activity.applyStatusBarInset(windowInsets)
        activity.applyInsetsPadding(view, windowInsets)
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets
    }

    private fun applyInsetsPadding(view: View, windowInsets: WindowInsetsCompat) {
        val bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Top padding stays 0 because the status-bar height goes to the status-bar background view
        // instead; this call replaces any padding already set on the content root.
        view.setPadding(bars.left, 0, bars.right, getBottomInset(windowInsets))
    }

    private fun setLightStatusBar(activity: AppCompatActivity, lightStatusBar: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val appearance = if (lightStatusBar) {
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            } else {
                0
            }
            // The mask limits the change to the light-status-bar bit and leaves the other
            // appearance bits as they were.
            activity.window.insetsController?.setSystemBarsAppearance(
                appearance,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            // Sets or clears only the light-status-bar bit and keeps the other visibility flags.
            activity.window.decorView.systemUiVisibility = if (lightStatusBar) {
                activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    private fun applyStatusBarInset(windowInsets: WindowInsetsCompat) {
        // Does nothing if the layout has no status-bar background view. Otherwise the view becomes
        // visible only once the first insets are known.
        statusBarView?.apply {
            val bars = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            layoutParams.height = bars.top
            visibility = View.VISIBLE
        }
    }

    private fun setupEdgeToEdge() {
        // Below Q no listener is set, so no inset padding or status-bar sizing is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            contentRoot?.let { root ->
                ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
                    onApplyInsets(
                        this,
                        view,
                        insets
                    )
                }
            }
        }
    }

    /**
     * Both views are looked up on every access and are null when the layout lacks them.
     */
    private val contentRoot: View?
        get() = findViewById(android.R.id.content)

    private val statusBarView: View?
        get() = findViewById(R.id.hs_beacon_status_bar_background)
}
