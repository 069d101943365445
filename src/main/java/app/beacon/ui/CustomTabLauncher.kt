/*
 * Opens URLs in a Custom Tab whose toolbar uses the primary color. The intent is built once at
 * construction, so later changes to beaconColors do not reach it.
 */
package app.beacon.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent

internal class CustomTabLauncher(
    private val context: Context,
    private val beaconColors: BeaconColors
) {
    private var customTabsIntent: CustomTabsIntent = buildCustomTabsIntent()

    private fun buildCustomTabsIntent(): CustomTabsIntent {
        return CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(beaconColors.primaryColor)
                    .build()
            )
            .build().apply {
                intent.apply {
                    // Assigning flags replaces any the builder set. A new task is needed when
                    // context is not an activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra(Intent.EXTRA_REFERRER, Uri.parse("2//" + context.packageName))
                }
            }
    }

    fun openUrl(url: String) {
        customTabsIntent.launchUrl(context, Uri.parse(url))
    }
}
