package com.melvinia.beacon.internal.presentation.wrapper

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import api.BeaconApi
import api.BeaconApiExtensions
import com.melvinia.beacon.SDKInitException
import com.melvinia.beacon.internal.domain.model.BeaconRoute
import com.melvinia.beacon.model.BeaconScreens
import navigation.ScreenSelector
import provider.BeaconApiProvider
import provider.BeaconLifecycleListener

/**
 * Opens Beacon screens inside a given activity and binds Beacon to that
 * activity's lifecycle and back presses.
 */
internal object BeaconActivityBridge {
    private fun api(): BeaconApi = BeaconApiProvider.getApi()

    /**
     * Opens the appropriate Beacon screen within the given activity.
     *
     * This method:
     * 1. Validates initialization
     * 2. Binds to the provided activity for lifecycle and back press handling
     * 3. Applies secure mode signature if provided
     * 4. Routes to the requested screen
     * 5. Activates the Beacon experience
     *
     * @param activity The activity to host Beacon within
     * @param secure Whether to use secure mode
     * @param signature Optional signature for secure mode
     * @param screenSelector The specific screen to open
     */
    @JvmStatic
    fun openScreen(
        activity: AppCompatActivity,
        secure: Boolean,
        signature: String?,
        screenSelector: ScreenSelector,
    ) {
        // Initialization is checked before anything is bound to the activity, so an uninitialized
        // SDK throws with no callbacks attached.
        checkInitialized()
        bindToActivity(activity)
        // The signature is applied before routing, so a missing signature or unidentified user
        // throws before any navigation happens.
        applySignature(secure, signature)
        routeToScreen(screenSelector)

        // Activate the beacon experience within the wrapper activity
        api().open(activity)
    }

    private fun checkInitialized() {
        if (api().settings() == null) {
            throw SDKInitException("Beacon not initialized. Call Beacon.Builder().build() first.")
        }
    }

    // region binding ->
    private fun bindToActivity(activity: AppCompatActivity) {
        // Registered with the activity as owner, so the dispatcher calls it only while the
        // activity is at least started.
        val backPressCallback = BackPressCallback(activity)
        activity.onBackPressedDispatcher.addCallback(
            owner = activity,
            onBackPressedCallback = backPressCallback,
        )

        val activityListener = ActivityListener(activity)

        // Bind lifecycle directly to the activity
        api().addListener(activityListener)

        // Resume and pause toggle the active flag, so Beacon counts as active only while this
        // activity is in the foreground.
        activity.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                    BeaconApiExtensions.setActive(api(), true)
                }

                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)
                    BeaconApiExtensions.setActive(api(), false)
                }

                // Undoes every binding made above, so the API no longer holds the destroyed
                // activity through its listener.
                override fun onDestroy(owner: LifecycleOwner) {
                    api().removeListener(activityListener)
                    backPressCallback.remove()
                    owner.lifecycle.removeObserver(this)
                }
            },
        )
    }

    /**
     * Hands back button presses to the Beacon API, which may disable this
     * callback and close the activity.
     */
    private class BackPressCallback(
        private val activity: AppCompatActivity,
    ) : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The API decides whether to consume the press; if it calls back, the callback is
            // disabled and the activity finishes.
            api().handleBackPress(activity) { disableAndFinish() }
        }

        private fun disableAndFinish() {
            isEnabled = false
            activity.finish()
        }
    }

    private class ActivityListener(
        private val activity: AppCompatActivity,
    ) : BeaconLifecycleListener {
        override fun onStart() {
        }

        override fun onStop() {
        }

        /**
         * When Beacon finishes, the host activity closes with it.
         */
        override fun onFinish() {
            activity.finish()
        }
    }

    // endregion ->
    // region navigation ->
    /**
     * Routes to the screen specified by the route's screen type.
     */
    private fun routeToScreen(route: ScreenSelector) {
        // A selector without a screen skips routing; open() still runs.
        val screen = route.screen ?: return
        val arguments = route.arguments

        when (screen) {
            // A missing argument is passed on as an empty string.
            BeaconScreens.ASK_QUESTION -> api().askQuestion(arguments.firstOrNull().orEmpty())
            BeaconScreens.ARTICLE_SCREEN -> api().openArticle(arguments.firstOrNull().orEmpty())
            BeaconScreens.SEARCH_SCREEN -> api().search(arguments.firstOrNull().orEmpty())
            BeaconScreens.PREVIOUS_MESSAGES -> {
                val conversationId = arguments.firstOrNull()
                // A null or empty ID opens the message list instead of a single conversation.
                if (conversationId.isNullOrEmpty()) {
                    api().navigate(BeaconRoute.previousMessages())
                } else {
                    api().navigate(BeaconRoute.conversation(conversationId))
                }
            }

            BeaconScreens.CONTACT_FORM_SCREEN -> api().navigate(BeaconRoute.askMessage())
            BeaconScreens.CHAT -> api().navigate(BeaconRoute.askChat())
            BeaconScreens.ANSWERS -> api().navigate(BeaconRoute.answers())
            BeaconScreens.ASK -> api().navigate(BeaconRoute.ask())
            BeaconScreens.AI_ANSWERS -> api().navigate(BeaconRoute.aiAnswers())
            BeaconScreens.DEFAULT -> api().navigate(BeaconRoute.home())
        }
    }

    // endregion ->
    // region secure mode ->
    /**
     * Applies secure mode signature to the current user.
     *
     * Requires that a user has already been identified.
     */
    private fun applySignature(
        secure: Boolean,
        signature: String?,
    ) {
        if (!secure) return

        // A blank or whitespace-only signature counts as missing and throws below.
        val signatureToUse = signature?.takeIf { !it.isBlank() }

        if (signatureToUse == null) {
            throw SDKInitException("You are trying to open a Beacon in Secure Mode without providing a valid signature")
        }

        val currentUser =
            api().currentUser()
                ?: throw SDKInitException("Signature provided but no user identified. Call Beacon.identify() first.")

        // copy keeps every other field of the identified user and replaces only the signature.
        val secureUser = currentUser.copy(signature = signatureToUse)
        api().updateUser(secureUser)
    }

    // endregion ->
}
