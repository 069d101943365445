package plugins

import android.content.Context
import com.google.firebase.FirebaseApp

/**
 * Brings up the Firebase components (crash reporting, analytics, in-app messaging, remote config)
 * that the graphs resolve right after startup.
 */
object PluginInitializer {

    fun initialize(context: Context) {
        FirebaseApp.initializeApp(context)
    }
}
