/*
 * Base activity that sets up every screen in a fixed order in onCreate: it applies the injected
 * theme, reports a screen view with the current orientation and the subclass's text(), sets up
 * either an insets listener or edge-to-edge mode, and then calls super.onCreate. After that it
 * sets the title from label() and registers the injected registrar's observers on the lifecycle.
 * Subclasses must supply text(). label() defaults to the app name. getIndex and setIndex read and
 * write the night mode through the AppCompat delegate.
 */
package com.melvinia.presentation.util.session

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.analytics2.ScreenViewTracker
import app.broadcast.ForceReceiverRegistrar
import app.widget.Indexed
import app.widget.ThemeHelper
import com.melvinia.common.extensions.getStringResource
import com.melvinia.presentation.common.LabelSource
import com.melvinia.presentation.common.TextSource
import net.melvinia.android.R
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

abstract class BaseSessionActivity(
  private val useEdgeToEdge: Boolean = true,
) : AppCompatActivity(), Indexed, LabelSource, TextSource {

  private val themeHelper: ThemeHelper by inject()
  private val orientationTracker: ScreenViewTracker by inject()
  /**
   * Koin builds this with the activity itself as a parameter. It is public so subclasses and
   * others can reach the registrar.
   */
  val lifecycleObserver: ForceReceiverRegistrar by inject { parametersOf(this) }

  override fun onCreate(savedInstanceState: Bundle?) {
    // This runs before super.onCreate, so anything it sets on the activity is in place before
    // AppCompat creates its window.
    themeHelper.applyTheme(this)

    // text() is abstract here, so this calls the subclass override while the base onCreate is
    // still running.
    orientationTracker.trackScreen(
      screenType = resources.configuration.orientation,
      screenName = text()
    )

    if (useEdgeToEdge) {
      // Install window inset listener to adjust padding to avoid system bars
      installInsetsListener()
    } else {
      // Opt in to edge-to-edge mode
      enableEdgeToEdge()
    }

    super.onCreate(savedInstanceState)
    setScreenTitle(label())

    // Runs last, so observers attach only once the activity and its title are set up.
    lifecycleObserver.registerObservers(lifecycle)
  }

  @Suppress("SameParameterValue")
  protected fun setScreenTitle(toolbarTitle: String?) {
    // A null title falls back to label(), so setScreenTitle(null) shows the app name.
    title = toolbarTitle ?: label()
  }

  override fun label(): String = getStringResource(R.string.app_name)

  override fun getIndex(): Int = delegate.localNightMode

  override fun setIndex(index: Int) {
    // Sets the mode for this activity and also the process-wide default, so activities created
    // later pick it up too.
    delegate.localNightMode = index
    AppCompatDelegate.setDefaultNightMode(index)
  }

  /**
   * Handle window insets for containing viewGroup view default (R.id.content)
   * This will act like "fitsSystemWindows=true" and will add some padding to main container, avoiding system bars.
   */
  private fun installInsetsListener() {
    // This runs before super.onCreate and before any setContentView. If the content view is not
    // found, ?.let installs nothing.
    findViewById<View>(android.R.id.content)?.let { view ->
      ViewCompat.setOnApplyWindowInsetsListener(view) { view, insets ->
        val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        view.updatePadding(
          left = systemBarInsets.left,
          top = systemBarInsets.top,
          right = systemBarInsets.right,
          bottom = systemBarInsets.bottom
        )

        // Consuming the insets stops them reaching child views, so the system bars are padded only
        // once, on the content container.
        WindowInsetsCompat.CONSUMED
      }
    }
  }
}
