package app.config

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Flags that follow how the app was built.
 */
class FeatureFlags(private val context: Context) {

    /**
     * True in debuggable builds: analytics then only go to the debug log.
     */
    fun isDebug(): Boolean = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /**
     * Release builds wait the long back-off before asking for the notification permission again.
     */
    fun isLongBackOffEnabled(): Boolean = !isDebug()
}
