/*
 * Publishes whether a touch-exploration screen reader is on as a StateFlow, and starts listening
 * only when status is first read. publishStatus recomputes the value when the process lifecycle
 * starts and whenever the accessibility manager reports a change. Accessibility listeners stay
 * registered only between process onStart and onStop. cleanup removes the listeners and the
 * lifecycle observer but keeps the last value, and once statusFlow exists, reading status again
 * does not restart listening.
 */
package com.melvinia.mobile.lib.app.analytics

import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import screenreader.ScreenReaderStatus
import screenreader.ScreenReaderStatusSource

class DefaultScreenReaderStatusSource(appContext: Context) : ScreenReaderStatusSource {
    /**
     * Null when the service is not an AccessibilityManager; in that case status is always Disabled
     * and no listeners are registered.
     */
    private val accessibilityManager by lazy { obtainAccessibilityManager(appContext) }

    /**
     * Null until the coroutine launched by startListening publishes the first computed value.
     */
    private val statusState = MutableStateFlow<ScreenReaderStatus?>(null)

    // Listening to lifecycle and accessibility changes starts on first access of the status flow.
    private val statusFlow: StateFlow<ScreenReaderStatus?> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val flow = statusState.asStateFlow()
        startListening()
        flow
    }

    override val status: StateFlow<ScreenReaderStatus?> get() = statusFlow

    /**
     * Kept so the exact instances can be removed later; each listener field is set back to null
     * once it is removed.
     */
    private var lifecycleObserver: DefaultLifecycleObserver? = null
    private var touchExplorationListener: AccessibilityManager.TouchExplorationStateChangeListener? = null
    private var accessibilityStateListener: AccessibilityManager.AccessibilityStateChangeListener? = null

    private fun obtainAccessibilityManager(context: Context): AccessibilityManager? {
        return context.applicationContext.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
    }

    private fun computeStatus(): ScreenReaderStatus {
        // Example: accessibility enabled but touch exploration off gives Disabled, while both on
        // gives Enabled.
        return if (isTouchExplorationActive(accessibilityManager)) {
            ScreenReaderStatus.Enabled
        } else {
            ScreenReaderStatus.Disabled
        }
    }

    private fun isTouchExplorationActive(manager: AccessibilityManager?): Boolean {
        return manager?.isEnabled == true && manager.isTouchExplorationEnabled
    }

    private fun registerAccessibilityListeners() {
        val manager = accessibilityManager ?: return
        // Removes any earlier pair first, so a second registration, such as a replayed onStart
        // followed by the STARTED check, still leaves only one pair.
        unregisterListeners()

        // Both listeners ignore the flag they receive and recompute the status from the manager.
        val touchListener = AccessibilityManager.TouchExplorationStateChangeListener {
            publishStatus()
        }
        val stateListener = AccessibilityManager.AccessibilityStateChangeListener {
            publishStatus()
        }

        touchExplorationListener = touchListener
        accessibilityStateListener = stateListener

        manager.addTouchExplorationStateChangeListener(touchListener)
        manager.addAccessibilityStateChangeListener(stateListener)
    }

    private fun unregisterListeners() {
        accessibilityManager?.let { manager ->
            touchExplorationListener?.let {
                manager.removeTouchExplorationStateChangeListener(it)
                touchExplorationListener = null
            }
            accessibilityStateListener?.let {
                manager.removeAccessibilityStateChangeListener(it)
                accessibilityStateListener = null
            }
        }
    }

    private fun startListening() {
        val lifecycleOwner = ProcessLifecycleOwner.get()
        val lifecycle = lifecycleOwner.lifecycle

        val observer = object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                registerAccessibilityListeners()
                publishStatus()
            }

            override fun onStop(owner: LifecycleOwner) {
                unregisterListeners()
            }
        }

        // lifecycleScope runs on the main dispatcher, which is where Lifecycle requires
        // addObserver to be called.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleObserver = observer
            // If the process is already started, adding the observer replays onStart at once,
            // which registers listeners and publishes before the lines below run.
            lifecycle.addObserver(observer)
            publishStatus()
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                registerAccessibilityListeners()
            }
        }
    }

    private fun publishStatus() {
        // StateFlow skips values equal to the current one, so collectors see only real changes.
        statusState.value = computeStatus()
    }

    override fun cleanup() {
        unregisterListeners()
        lifecycleObserver?.let {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(it)
            lifecycleObserver = null
        }
    }
}
