/*
 * Activity helpers for leaving a screen: one navigates Up to the manifest-declared parent, the
 * other opens the system notification settings for this app.
 */
package net.melvinia.android.common.extensions

import android.app.Activity
import android.app.TaskStackBuilder
import android.content.Intent
import androidx.core.app.NavUtils

const val NAVIGATE_UP_FROM_SECONDARY = "navigate_up_from_secondary"

fun Activity.handleUpFromSecondary(extra: String? = null) {
    val upIntent = NavUtils.getParentActivityIntent(this)
        ?: throw IllegalStateException("No Parent Activity Intent")
    when {
        // True when the parent belongs outside this task, so a fresh back stack is built; the
        // extra is not passed in that case.
        NavUtils.shouldUpRecreateTask(this, upIntent) -> {
            TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(upIntent)
                .startActivities()
        }
        else -> {
            if (extra != null) {
                upIntent.putExtra(NAVIGATE_UP_FROM_SECONDARY, extra)
            }
            // CLEAR_TOP reuses an existing parent instance and drops the activities above it.
            val flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(upIntent.addFlags(flags))
            finish()
        }
    }
}

fun Activity.openAppSystemNotificationSettings() {
    val intent = Intent()
    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"

    intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)

    startActivity(intent)
}
