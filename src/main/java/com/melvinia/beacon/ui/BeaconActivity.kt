package com.melvinia.beacon.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.melvinia.beacon.model.BeaconScreens

/**
 * Entry screen of the embedded support SDK. It opens on the requested Beacon screen and, until the
 * SDK's own screens are in, shows that screen's title.
 */
class BeaconActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screen = intent.getStringExtra(EXTRA_SCREEN)?.let(BeaconScreens::valueOf) ?: BeaconScreens.DEFAULT
        val screenTitle = getString(titleOf(screen))
        title = screenTitle
        setContentView(TextView(this).apply { text = screenTitle })
    }

    private fun titleOf(screen: BeaconScreens): Int =
        when (screen) {
            BeaconScreens.CONTACT_FORM_SCREEN -> R.string.beacon_screen_contact_form
            else -> R.string.beacon_screen_help
        }

    companion object {
        private const val EXTRA_SCREEN = "com.melvinia.beacon.EXTRA_SCREEN"
        private const val EXTRA_ARGUMENTS = "com.melvinia.beacon.EXTRA_ARGUMENTS"

        /** The intent that opens Beacon on the given screen, with the screen's arguments. */
        @JvmStatic
        fun newIntent(context: Context, screen: BeaconScreens, arguments: ArrayList<String>): Intent =
            Intent(context, BeaconActivity::class.java)
                .putExtra(EXTRA_SCREEN, screen.name)
                .putStringArrayListExtra(EXTRA_ARGUMENTS, arguments)

        /** Opens Beacon on its home screen for the signed-in user. */
        @JvmStatic
        fun I0(context: Context, signature: String) {
            J0(context, signature, BeaconScreens.DEFAULT, arrayListOf())
        }

        /** Opens Beacon on the given screen, with the screen's arguments. */
        @JvmStatic
        fun J0(context: Context, signature: String, screen: BeaconScreens, arguments: ArrayList<String>) {
            context.startActivity(newIntent(context, screen, arguments))
        }
    }
}
