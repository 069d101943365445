package app.widget

import android.content.res.Configuration
import android.view.View
import androidx.appcompat.app.AppCompatDelegate

/**
 * The night mode the view is drawn in: AppCompatDelegate.MODE_NIGHT_YES (2) or MODE_NIGHT_NO (1).
 */
fun nightMode(view: View): Int =
    if ((view.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
        AppCompatDelegate.MODE_NIGHT_YES
    } else {
        AppCompatDelegate.MODE_NIGHT_NO
    }
