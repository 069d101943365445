package com.melvinia.beacon.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.beacon.ui.BeaconBaseActivity
import app.beacon.ui.BeaconColors
import com.melvinia.beacon.Beacon
import com.melvinia.beacon.internal.data.remote.BeaconApiClient
import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity
import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity
import com.melvinia.beacon.internal.presentation.ui.message.SendMessageActivity
import com.melvinia.beacon.model.BeaconScreens

/**
 * Entry and base of the support SDK's screens. Opened as itself (from a notification's intent), it hands the
 * requested screen on and closes; HomeActivity, SendMessageActivity and ConversationActivity extend it.
 */
internal open class BeaconActivity : BeaconBaseActivity() {

    override fun getBeaconColors(): BeaconColors = BeaconApiClient.colors


    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before the first Beacon screen is created, so the host hears it open.
        if (lifecycleHandlerOwner !== application) {
            lifecycleHandlerOwner = application
            application.registerActivityLifecycleCallbacks(
                BeaconEventLifecycleHandler({ Beacon.getOnOpenedListener()?.onOpened() }, { Beacon.getOnClosedListener()?.onClosed() })
            )
        }
        super.onCreate(savedInstanceState)
        if (javaClass == BeaconActivity::class.java) {
            val screen = intent.getStringExtra(EXTRA_SCREEN)?.let(BeaconScreens::valueOf) ?: BeaconScreens.DEFAULT
            startActivity(newIntent(this, screen, intent.getStringArrayListExtra(EXTRA_ARGUMENTS) ?: arrayListOf()))
            finish()
        }
    }

    /** Leaves this Beacon screen. */
    open fun close() {
        finish()
    }

    /** A plain page for the SDK's screens: a scrolling column under the screen's title. */
    protected fun page(title: String): LinearLayout {
        this.title = title
        val column = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
        }
        setContentView(ScrollView(this).apply { addView(column) })
        applyBeaconColors()
        return column
    }

    protected fun LinearLayout.text(value: CharSequence, id: Int = View.NO_ID, size: Float = 16f): TextView =
        TextView(this@BeaconActivity).apply {
            this.id = id
            text = value
            textSize = size
            setPadding(0, 12, 0, 12)
        }.also(::addView)

    protected fun LinearLayout.button(label: CharSequence, id: Int = View.NO_ID, onClick: () -> Unit): Button =
        Button(this@BeaconActivity).apply {
            this.id = id
            text = label
            setOnClickListener { onClick() }
        }.also(::addView)

    companion object {
        /** The application BeaconEventLifecycleHandler is registered with. */
        private var lifecycleHandlerOwner: Application? = null

        const val EXTRA_SCREEN = "com.melvinia.beacon.EXTRA_SCREEN"
        const val EXTRA_ARGUMENTS = "com.melvinia.beacon.EXTRA_ARGUMENTS"

        /** The intent that opens Beacon on the given screen, with the screen's arguments. */
        @JvmStatic
        fun newIntent(context: Context, screen: BeaconScreens, arguments: ArrayList<String>): Intent {
            val target = when {
                screen == BeaconScreens.CONTACT_FORM_SCREEN || screen == BeaconScreens.ASK_QUESTION -> SendMessageActivity::class.java
                screen == BeaconScreens.PREVIOUS_MESSAGES && arguments.isNotEmpty() -> ConversationActivity::class.java
                else -> HomeActivity::class.java
            }
            return Intent(context, target)
                .putExtra(EXTRA_SCREEN, screen.name)
                .putStringArrayListExtra(EXTRA_ARGUMENTS, arguments)
        }

        /** Opens Beacon on its home screen for the signed-in user. */
        @JvmStatic
        fun I0(context: Context, signature: String) {
            J0(context, signature, BeaconScreens.DEFAULT, arrayListOf())
        }

        /** Opens Beacon on the given screen, with the screen's arguments, as the customer the signature vouches for. */
        @JvmStatic
        fun J0(context: Context, signature: String, screen: BeaconScreens, arguments: ArrayList<String>) {
            BeaconApiClient.signature = signature
            BeaconApiClient.identifyInBackground()
            context.startActivity(newIntent(context, screen, arguments))
        }
    }
}
