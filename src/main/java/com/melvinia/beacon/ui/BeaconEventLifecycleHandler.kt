/*
 * Tracks activities whose class name starts with one of two package prefixes and tells the
 * optional listeners when the first of them is created and when the last of them is destroyed. The
 * count lives only in this handler's field, so it must be registered before any matching activity
 * is created. The other lifecycle callbacks do nothing.
 */
package com.melvinia.beacon.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal class BeaconEventLifecycleHandler(
  private val onOpenedListener: BeaconOnOpenedListener?,
  private val onClosedListener: BeaconOnClosedListener?
) : Application.ActivityLifecycleCallbacks {

  /**
   * Matching activities created and not yet destroyed. For example, opening A and then B gives 2,
   * and closing B and then A fires the closed listener only on A, when the count reads 1.
   */
  private var created = 0

  override fun onActivityPaused(activity: Activity) {

  }

  override fun onActivityStarted(activity: Activity) {

  }

  override fun onActivityDestroyed(activity: Activity) {
    if (isBeaconActivity(activity)) {

      // Checked before decrementing, so only the destroy that removes the last tracked activity
      // reports closed.
      if (created == 1) {
        beaconClosed()
      }
      created--
    }
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

  }

  override fun onActivityStopped(activity: Activity) {

  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    if (isBeaconActivity(activity)) {

      // Checked before incrementing, so a second matching activity stacked on the first does not
      // report opened again.
      if (created == 0) {
        beaconOpened()
      }
      created++
    }

  }

  override fun onActivityResumed(activity: Activity) {

  }

  private fun beaconClosed() {
    onClosedListener?.onClosed()
  }

  private fun beaconOpened() {
    onOpenedListener?.onOpened()
  }

  private fun isBeaconActivity(activity: Activity): Boolean {
    val className = activity.localClassName

    // Matches when localClassName begins with either prefix. Every other activity leaves the count
    // unchanged.
    return className.startsWith(UI_PACKAGE) || className.startsWith(INTERNAL_PACKAGE)

  }

  companion object {
    private const val UI_PACKAGE = "com.melvinia.beacon.ui"
    private const val INTERNAL_PACKAGE = "com.melvinia.beacon.internal"
  }
}
