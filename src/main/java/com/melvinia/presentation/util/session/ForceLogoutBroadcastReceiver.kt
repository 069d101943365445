/*
 * Handles local force-logout broadcasts for one activity. It runs an optional callback, passes the
 * reason to ForceLogoutHandler, then restarts the activity.
 */
package com.melvinia.presentation.util.session

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.broadcast.ForceLogoutHandler
import app.logging.GlobalLogger
import com.melvinia.api.model.util.LogoutReason
import com.melvinia.common.extensions.restartActivity
import com.melvinia.data.util.LifecycleAwareLocalBroadcastReceiver

class ForceLogoutBroadcastReceiver(
  private val activity: AppCompatActivity,
  private val forceLogoutHandler: ForceLogoutHandler,
  intentFilter: IntentFilter
) : LifecycleAwareLocalBroadcastReceiver(
  LocalBroadcastManager.getInstance(activity),
  intentFilter
) {

  /**
   * Null by default. When it is null, a logout goes straight to the handler.
   */
  private var logoutCallback: (() -> Unit)? = null

  fun setLogoutCallback(logoutCallback: (() -> Unit)?) {
    this.logoutCallback = logoutCallback
  }

  /**
   * The order is callback, then handler, then restart, so the callback runs before any logout
   * state is changed. The return skips the error log below.
   */
  override fun onReceive(context: Context?, intent: Intent?) {
    (intent?.extras?.get(/* key = */
      "ARG_LOGOUT_REASON") as? LogoutReason)?.let { logoutReason ->
      logoutCallback?.invoke()
      forceLogoutHandler.handleForceLogout(logoutReason)
      activity.restartActivity()
      return
    }

    // Reached when the reason extra is missing or is not a LogoutReason. A fresh Throwable is
    // passed so the log carries a stack trace.
    GlobalLogger.error("Empty or null LogoutReason sent to ForceLogoutBroadcastReceiver", Throwable())
  }

}
